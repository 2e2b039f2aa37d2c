// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodData;

public class Player {
    /** One more each tick. */
    public int f_19797_;

    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private boolean invulnerable;
    private float health = 20;
    private int experienceLevel;

    public Player(String name) { this.name = name; }

    public UUID m_20148_() { return uuid; }

    public Component m_7755_() { return Component.m_237113_(name); }

    public boolean m_20147_() { return invulnerable; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    /**
     * Keeps the value as given, while Minecraft clamps health to between zero and the maximum.
     */
    public void m_21153_(float health) { this.health = health; }

    public float m_21233_() { return 20; }

    public float health() { return health; }

    public FoodData m_36324_() { return foodData; }

    /** Adds experience levels. */
    public void m_6749_(int levels) { experienceLevel += levels; }

    public int experienceLevel() { return experienceLevel; }

    public Inventory m_150109_() { return inventory; }
}
