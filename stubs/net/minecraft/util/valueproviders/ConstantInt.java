// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.util.valueproviders;

public class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt m_146483_(int value) { return new ConstantInt(value); }

    public int m_146499_() { return value; }

    @Override
    public int m_142739_() { return value; }

    @Override
    public int m_142737_() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
