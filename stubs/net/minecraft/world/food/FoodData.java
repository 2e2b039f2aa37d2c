// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0f;

    public void m_38705_(int foodLevel) { this.foodLevel = foodLevel; }

    public void m_38717_(float saturation) { this.saturation = saturation; }

    public int foodLevel() { return foodLevel; }

    public float saturation() { return saturation; }
}
