// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.components.events;

/** What a screen's children are. Each input method tells whether it took the input. */
public interface GuiEventListener {
    /** Press. */
    default boolean m_6375_(double x, double y, int button) { return false; }

    /** Drag. */
    default boolean m_7979_(double x, double y, int button, double dx, double dy) { return false; }

    /** Release. */
    default boolean m_6348_(double x, double y, int button) { return false; }

    /** Wheel. */
    default boolean m_6050_(double x, double y, double delta) { return false; }

    /** Is-over. */
    default boolean m_5953_(double x, double y) { return false; }
}
