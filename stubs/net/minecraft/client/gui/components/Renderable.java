// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** What a screen draws each frame. */
public interface Renderable {
    void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
