// Stand-in for Minecraft (the real game cannot be had here); see README.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiWidth;
    private int guiHeight;

    public void setGuiSize(int width, int height) {
        guiWidth = width;
        guiHeight = height;
    }

    /** The screen's GUI-scaled width. */
    public int m_85445_() { return guiWidth; }

    /** The screen's GUI-scaled height. */
    public int m_85446_() { return guiHeight; }
}
