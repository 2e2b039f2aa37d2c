// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.IntProvider;

/** How many times a feature is tried per chunk. */
public class CountPlacement extends PlacementModifier {
    private final IntProvider count;

    public CountPlacement(IntProvider count) { this.count = count; }

    public IntProvider count() { return count; }
}
