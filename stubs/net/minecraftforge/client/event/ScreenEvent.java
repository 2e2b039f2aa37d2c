// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init {
        /** Posted by Screen once it has built its widgets. */
        public static class Post extends ScreenEvent {
            private final List<GuiEventListener> listeners;

            public Post(Screen screen, List<GuiEventListener> listeners) {
                super(screen);
                this.listeners = listeners;
            }

            /** The screen's live list of children. */
            public List<GuiEventListener> getListenersList() { return listeners; }
        }
    }

    public static class Render {
        /** Posted by Screen after it has drawn a frame. */
        public static class Post extends ScreenEvent {
            private final GuiGraphics guiGraphics;

            public Post(Screen screen, GuiGraphics guiGraphics) {
                super(screen);
                this.guiGraphics = guiGraphics;
            }

            public GuiGraphics getGuiGraphics() { return guiGraphics; }
        }
    }
}
