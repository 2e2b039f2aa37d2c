// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.structure.placement;

/** Structures of a set lie about spacing chunks apart, and never closer than separation. */
public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;

    public RandomSpreadStructurePlacement(int spacing, int separation) {
        this.spacing = spacing;
        this.separation = separation;
    }

    public int spacing() { return spacing; }

    public int separation() { return separation; }
}
