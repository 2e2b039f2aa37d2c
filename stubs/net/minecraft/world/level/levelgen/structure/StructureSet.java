// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class StructureSet {
    private final StructurePlacement placement;

    public StructureSet(StructurePlacement placement) { this.placement = placement; }

    public StructurePlacement f_210004_() { return placement; }
}
