// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A fixed layout: the first biome covers the ground within CENTRE_RADIUS of the origin, and
 * beyond it each biome of the registry takes an equal slice of the circle, counter-clockwise from
 * +x.
 */
public class ServerLevel {
    private static final int CENTRE_RADIUS = 32;

    private final List<Holder.Reference<Biome>> biomes;
    private BlockPos spawn;
    private long dayTime;

    public ServerLevel(Registry<Biome> biomes) {
        this.biomes = biomes.m_203611_().toList();
        this.spawn = new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        double x = pos.m_123341_(), z = pos.m_123343_();
        if (Math.hypot(x, z) < CENTRE_RADIUS) return biomes.get(0);
        double turn = (Math.atan2(z, x) / (2 * Math.PI) + 1) % 1;
        return biomes.get((int) (turn * biomes.size()));
    }

    /** The surface height: rolling hills between 52 and 76. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return 64 + (int) Math.round(6 * Math.sin(x / 32.0) + 6 * Math.cos(z / 32.0));
    }

    /** Sets the world spawn; the angle is not kept. */
    public void m_8733_(BlockPos pos, float angle) { spawn = pos; }

    public BlockPos m_220360_() { return spawn; }

    /** Sets the time of day. */
    public void m_8615_(long time) { dayTime = time; }

    public long dayTime() { return dayTime; }
}
