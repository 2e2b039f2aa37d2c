/*
 * Tab whose only widget is a GenGuiPanel. Constructing it first loads the last saved session into
 * the shared config. It then builds the panel from the TabManager's rectangle if that rectangle
 * has positive size. Otherwise m_267697_ creates the panel from the first usable area, and later
 * calls move the panel while keeping its selected category.
 */
package com.galrirel.gengui.client.gui;

import com.galrirel.gengui.config.ConfigManager;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.components.tabs.TabManager;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

public class GenGuiTab implements Tab {

    private GenGuiPanel panel;
    /**
     * Category to restore: it stays 0 until the panel exists and is refreshed before every
     * reposition.
     */
    private int savedCategory;

    public GenGuiTab(TabManager tabManager) {
        ConfigManager.loadLastSession();
        ScreenRectangle area = getFieldByType(tabManager, ScreenRectangle.class);
        if (area != null && area.f_263770_() > 0 && area.f_263800_() > 0) {
            this.panel = new GenGuiPanel(
                area.m_274563_(), area.m_274449_(),
                area.f_263770_(), area.f_263800_()
            );
        }
    }

    @Override
    public Component m_267600_() {
        return Component.m_237115_("gengui.tab.title");
    }

    @Override
    public void m_267697_(ScreenRectangle area) {
        // A zero or negative width or height leaves the panel unchanged, or still absent.
        if (area.f_263770_() <= 0 || area.f_263800_() <= 0) return;

        if (panel == null) {
            panel = new GenGuiPanel(
                area.m_274563_(), area.m_274449_(),
                area.f_263770_(), area.f_263800_()
            );
            panel.setActiveCategory(savedCategory);
        } else {
            // Reading the category before reposition and reapplying it afterwards keeps the user's
            // choice across layout changes.
            savedCategory = panel.getActiveCategory();
            panel.reposition(
                area.m_274563_(), area.m_274449_(),
                area.f_263770_(), area.f_263800_()
            );
            panel.setActiveCategory(savedCategory);
        }
    }

    @Override
    public void m_267609_(Consumer<AbstractWidget> visitor) {
        // Until the panel exists, the tab offers no widgets.
        if (panel != null) visitor.accept(panel);
    }

    @Override
    public void m_267681_() {}

    @SuppressWarnings("unchecked")
    private static <T> T getFieldByType(Object obj, Class<T> type) {
        try {
            for (Field f : obj.getClass().getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return (T) f.get(obj);
                }
            }
        } catch (Exception ignored) {}
        return null;
    }
}
