// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private ServerLevel level;
    private double x;
    private double y;
    private double z;

    public ServerPlayer(String name) { super(name); }

    public ServerLevel m_284548_() { return level; }

    /** Moves the player; the two angles are not kept. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }
}
