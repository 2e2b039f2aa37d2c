// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.components.tabs.TabManager;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;

/** A tab bar's button: a press selects its tab. */
public class TabButton extends AbstractWidget {
    private final TabManager tabManager;
    private final Tab tab;

    public TabButton(TabManager tabManager, Tab tab, int height) {
        super(0, 0, 0, height, tab.m_267600_());
        this.tabManager = tabManager;
        this.tab = tab;
    }

    /** Whether its tab is the current one. */
    public boolean m_274319_() { return tabManager.currentTab() == tab; }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (!m_5953_(x, y)) return false;
        tabManager.setCurrentTab(tab);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draws flat grey boxes and centred text, where Minecraft's tab button draws its tab
        // texture.
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        g.m_280509_(x, y, x + w, y + h, 0xFF808080);
        g.m_280509_(x + 1, y + 1, x + w - 1, m_274319_() ? y + h : y + h - 1, m_274319_() ? 0xFF404040 : 0xFF202020);
        g.m_280137_(Minecraft.m_91087_().f_91062_, message.getString(), x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, message);
    }
}
