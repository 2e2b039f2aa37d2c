// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
