// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;

public class PlacedFeature {
    private final List<PlacementModifier> placement;

    public PlacedFeature(List<PlacementModifier> placement) { this.placement = List.copyOf(placement); }

    public List<PlacementModifier> placement() { return placement; }
}
