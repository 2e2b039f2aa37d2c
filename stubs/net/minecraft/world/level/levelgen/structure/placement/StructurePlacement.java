// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {}
