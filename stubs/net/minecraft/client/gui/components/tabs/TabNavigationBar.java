// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components.tabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.TabButton;
import net.minecraft.client.gui.components.events.GuiEventListener;

/** One TabButton per tab, along the top of the screen. */
public class TabNavigationBar implements GuiEventListener, Renderable {
    public static final int HEIGHT = 24;

    private final TabManager tabManager;
    private final List<Tab> tabs;
    private final List<TabButton> tabButtons;
    private final int width;

    private TabNavigationBar(TabManager tabManager, int width, List<Tab> tabs) {
        this.tabManager = tabManager;
        this.width = width;
        this.tabs = tabs;
        this.tabButtons = tabs.stream().map(tab -> new TabButton(tabManager, tab, HEIGHT)).toList();
    }

    /** A builder. */
    public static Builder m_267630_(TabManager tabManager, int width) { return new Builder(tabManager, width); }

    /** Lays the buttons out side by side, centred in a row at most 372 px wide. */
    public void m_267766_() {
        int rowWidth = Math.min(400, width) - 28;
        int buttonWidth = rowWidth / tabButtons.size();
        int x = (width - rowWidth) / 2;
        for (TabButton button : tabButtons) {
            button.m_252865_(x);
            button.m_253211_(0);
            button.m_93674_(buttonWidth);
            x += buttonWidth;
        }
    }

    /**
     * This takes only the index; the game's selectTab also takes a flag for playing the click
     * sound and passes it on to the tab manager.
     */
    public void selectTab(int index) { tabManager.setCurrentTab(tabs.get(index)); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, width, HEIGHT, 0xFF000000);
        for (TabButton button : tabButtons) button.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        for (TabButton tabButton : tabButtons) {
            if (tabButton.m_6375_(x, y, button)) return true;
        }
        return false;
    }

    public static class Builder {
        private final TabManager tabManager;
        private final int width;
        private final List<Tab> tabs = new ArrayList<>();

        private Builder(TabManager tabManager, int width) {
            this.tabManager = tabManager;
            this.width = width;
        }

        /** Adds tabs. */
        public Builder m_267824_(Tab... tabs) {
            this.tabs.addAll(List.of(tabs));
            return this;
        }

        /** Builds. */
        public TabNavigationBar m_267625_() { return new TabNavigationBar(tabManager, width, List.copyOf(tabs)); }
    }
}
