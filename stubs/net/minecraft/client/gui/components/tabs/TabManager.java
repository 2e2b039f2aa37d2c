// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components.tabs;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.navigation.ScreenRectangle;

/** Puts the current tab's widgets on the screen and lays the tab out in the tab area. */
public class TabManager {
    private final Consumer<AbstractWidget> addWidget;
    private final Consumer<AbstractWidget> removeWidget;
    private ScreenRectangle tabArea;
    private Tab currentTab;

    public TabManager(Consumer<AbstractWidget> addWidget, Consumer<AbstractWidget> removeWidget) {
        this.addWidget = addWidget;
        this.removeWidget = removeWidget;
    }

    public void setTabArea(ScreenRectangle area) {
        tabArea = area;
        if (currentTab != null) currentTab.m_267697_(area);
    }

    public void setCurrentTab(Tab tab) {
        if (currentTab != null) currentTab.m_267609_(removeWidget);
        currentTab = tab;
        tab.m_267609_(addWidget);
        if (tabArea != null) tab.m_267697_(tabArea);
    }

    public Tab currentTab() { return currentTab; }
}
