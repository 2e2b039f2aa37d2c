// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    public int f_96543_;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> narratables = new ArrayList<>();

    /** Sets the screen up at a size, lets the subclass build its widgets, then posts Init.Post. */
    public void init(int width, int height) {
        this.f_96543_ = width;
        this.height = height;
        children.clear();
        renderables.clear();
        narratables.clear();
        // Only Init.Post is posted here; Forge first posts Init.Pre and runs init() only when that
        // event is not cancelled.
        init();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children));
    }

    protected abstract void init();

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        children.add(widget);
        renderables.add(widget);
        narratables.add(widget);
        return widget;
    }

    protected void removeWidget(GuiEventListener widget) {
        children.remove(widget);
        renderables.remove(widget);
        narratables.remove(widget);
    }

    /** Draws a frame, then posts Render.Post. */
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, height, 0xFF202020);
        for (Renderable renderable : renderables) renderable.render(g, mouseX, mouseY, partialTick);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this, g));
    }

    // Input goes to the children in order; the first that takes it ends it.

    public boolean mouseClicked(double x, double y, int button) {
        for (GuiEventListener child : children) if (child.m_6375_(x, y, button)) return true;
        return false;
    }

    /**
     * Here every child in turn is offered the drag; the game's screens hand it only to the focused
     * child, and only while dragging with the left button.
     */
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        for (GuiEventListener child : children) if (child.m_7979_(x, y, button, dx, dy)) return true;
        return false;
    }

    public boolean mouseReleased(double x, double y, int button) {
        for (GuiEventListener child : children) if (child.m_6348_(x, y, button)) return true;
        return false;
    }

    public boolean mouseScrolled(double x, double y, double delta) {
        for (GuiEventListener child : children) if (child.m_6050_(x, y, delta)) return true;
        return false;
    }
}
