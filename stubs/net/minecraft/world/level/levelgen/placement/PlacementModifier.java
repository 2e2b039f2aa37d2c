// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen.placement;

public abstract class PlacementModifier {}
