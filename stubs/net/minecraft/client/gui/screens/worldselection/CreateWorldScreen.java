// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.components.tabs.TabManager;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The game's three tabs in a tab bar, the first selected, with the area below the bar for the tabs. */
public class CreateWorldScreen extends Screen {
    private TabNavigationBar tabNavigationBar;

    @Override
    protected void init() {
        TabManager tabManager = new TabManager(this::addRenderableWidget, this::removeWidget);
        tabNavigationBar = TabNavigationBar.m_267630_(tabManager, f_96543_)
            .m_267824_(new GameTab("Game"), new GameTab("World"), new GameTab("More"))
            .m_267625_();
        addRenderableWidget(tabNavigationBar);
        tabNavigationBar.selectTab(0);
        tabNavigationBar.m_267766_();
        tabManager.setTabArea(new ScreenRectangle(0, TabNavigationBar.HEIGHT, f_96543_, height - TabNavigationBar.HEIGHT));
    }

    /** A game tab; its settings are not part of the stand-in, so it has no widgets. */
    private record GameTab(String title) implements Tab {
        @Override
        public Component m_267600_() { return Component.m_237113_(title); }

        @Override
        public void m_267697_(ScreenRectangle area) {}

        @Override
        public void m_267609_(Consumer<AbstractWidget> visitor) {}

        @Override
        public void m_267681_() {}
    }
}
