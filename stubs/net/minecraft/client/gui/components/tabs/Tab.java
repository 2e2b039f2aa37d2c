// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components.tabs;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

public interface Tab {
    /** Title. */
    Component m_267600_();

    /** Lays the tab out in the area. */
    void m_267697_(ScreenRectangle area);

    /** Hands over the tab's widgets. */
    void m_267609_(Consumer<AbstractWidget> visitor);

    /** Tick. */
    void m_267681_();
}
