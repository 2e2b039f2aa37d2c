// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
    public abstract int m_142739_();

    public abstract int m_142737_();
}
