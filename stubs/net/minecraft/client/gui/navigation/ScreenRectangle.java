// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.navigation;

/** A box of the screen: left, top, width, height. */
public record ScreenRectangle(int m_274563_, int m_274449_, int f_263770_, int f_263800_) {}
