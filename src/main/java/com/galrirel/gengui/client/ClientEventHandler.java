/*
 * Client-only Forge listener that adds a GenGui tab to the world-creation screen and decorates
 * that tab's button. After a CreateWorldScreen initialises, it finds the screen's TabNavigationBar
 * and reads the bar's TabManager and tabs by reflection. It then builds a new bar holding those
 * tabs plus a GenGuiTab and swaps it into the screen. After each render of that screen, it draws a
 * moving glow around the fourth button of the current bar. The shared glowStartTime links the two:
 * injection resets it, and rendering derives the animation phase from it.
 */
package com.galrirel.gengui.client;

import com.galrirel.gengui.GenGuiMod;
import com.galrirel.gengui.client.gui.GenGuiTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.TabButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.components.tabs.TabManager;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GenGuiMod.MODID, value = Dist.CLIENT)
public class ClientEventHandler {

    /**
     * Time of the last successful injection in epoch milliseconds; the glow phase is measured from
     * it, so each injection restarts the animation at phase 0.
     */
    private static long glowStartTime = 0;

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof CreateWorldScreen cws)) return;

        TabNavigationBar oldBar = null;
        // Only the first TabNavigationBar among the listeners is replaced; without one there is
        // nothing to extend.
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof TabNavigationBar tnb) {
                oldBar = tnb;
                break;
            }
        }
        if (oldBar == null) return;

        try {
            TabManager tabManager = findFieldByType(oldBar, TabManager.class);
            List<Tab> existingTabs = extractTabs(oldBar);
            if (tabManager == null || existingTabs == null) {
                GenGuiMod.LOGGER.error("GenGui: Cannot access TabNavigationBar internals");
                return;
            }

            // A GenGuiTab already in the bar means this screen was injected before, so adding
            // another would duplicate the tab.
            for (Tab t : existingTabs) {
                if (t instanceof GenGuiTab) return;
            }

            GenGuiTab genGuiTab = new GenGuiTab(tabManager);

            // The copy keeps the existing order and appends the GenGui tab last, which is the
            // position findGenGuiTabButton relies on.
            List<Tab> allTabs = new ArrayList<>(existingTabs);
            allTabs.add(genGuiTab);

            TabNavigationBar newBar = TabNavigationBar.m_267630_(tabManager, cws.f_96543_)
                .m_267824_(allTabs.toArray(new Tab[0]))
                .m_267625_();

            // The old bar is replaced by identity in the Screen-level lists and by type in the
            // screen's own TabNavigationBar field, which is also where onScreenRender looks for
            // it.
            swapInScreenLists(cws, oldBar, newBar);
            setFieldByType(cws, TabNavigationBar.class, newBar);
            newBar.m_267766_();

            glowStartTime = System.currentTimeMillis();
            GenGuiMod.LOGGER.info("GenGui: Tab injected ({} tabs)", allTabs.size());

        } catch (Exception e) {
            GenGuiMod.LOGGER.error("GenGui: Tab injection failed", e);
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof CreateWorldScreen cws)) return;

        try {
            TabNavigationBar bar = findFieldByType(cws, TabNavigationBar.class);
            if (bar == null) return;

            AbstractWidget genGuiBtn = findGenGuiTabButton(bar);
            if (genGuiBtn == null) return;

            boolean selected = (genGuiBtn instanceof TabButton tb) && tb.m_274319_();
            renderGlowBorder(event.getGuiGraphics(), genGuiBtn, selected);
        } catch (Exception e) {
            // The glow is purely decorative; skip it if reflection fails
        }
    }

    // Draws an animated glow pixel by pixel around the tab button's outline
    private static void renderGlowBorder(GuiGraphics g, AbstractWidget btn, boolean selected) {
        int bx = btn.m_252754_();
        int by = btn.m_252907_();
        int w = btn.m_5711_();
        int h = btn.m_93694_();

        long elapsed = System.currentTimeMillis() - glowStartTime;
        // At 0.0007 per millisecond the phase grows by one unit about every 1429 ms, which is one
        // lap of the first highlight.
        double phase = elapsed * 0.0007;

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 200);

        // Count of distinct border pixels: two full rows plus the side columns without corners,
        // e.g. w=130, h=24 gives 260+48-4=304.
        int perimeter = 2 * w + 2 * h - 4;

        for (int i = 0; i < perimeter; i++) {
            float progress = (float) i / perimeter;
            float intensity = glowIntensity(progress, phase);

            // Intensity 0 gives alpha (int)(25*0.7)=17 with colour 0x0b3b6b; intensity 1 gives
            // alpha 126 with 0x5fa6b3.
            int alpha = (int)((25 + intensity * 155) * 0.7f);
            int cr = lerpC(0x0b, 0x5f, intensity);
            int cg = lerpC(0x3b, 0xa6, intensity);
            int cb = lerpC(0x6b, 0xb3, intensity);
            int color = (alpha << 24) | (cr << 16) | (cg << 8) | cb;

            int px, py;
            boolean isBottom = false;
            // The index walks clockwise from the top-left corner; with w=130, h=24, i 0–129 is the
            // top row, 130–151 the right column, 152–281 the bottom row leftwards and 282–303 the
            // left column upwards.
            if (i < w) {
                px = bx + i;
                py = by;
            } else if (i < w + h - 2) {
                px = bx + w - 1;
                py = by + 1 + (i - w);
            } else if (i < 2 * w + h - 2) {
                px = bx + w - 1 - (i - w - h + 2);
                py = by + h - 1;
                isBottom = true;
            } else {
                px = bx;
                py = by + h - 2 - (i - 2 * w - h + 2);
            }

            if (selected && isBottom) continue;

            g.m_280509_(px, py, px + 1, py + 1, color);
        }

        g.m_280168_().m_85849_();
    }

    // Two highlights travelling around the border in opposite directions at different speeds
    private static float glowIntensity(float progress, double phase) {
        // First highlight: its centre p1 moves forward around the loop, one lap per phase unit.
        float p1 = (float)(phase % 1.0);
        float d1 = Math.abs(progress - p1);
        d1 = Math.min(d1, 1.0f - d1);
        // Distance is measured around the loop, so progress 0.95 and centre 0.05 are 0.1 apart;
        // brightness then falls linearly to zero at a quarter lap, giving 1-0.4=0.6.
        float hl1 = Math.max(0f, 1f - d1 * 4f);

        // Second highlight: it starts half a lap away and, because of the 1.0 minus, runs backward
        // at 0.65 times the speed, about one lap per 2198 ms.
        float p2 = 1.0f - (float)((phase * 0.65 + 0.5) % 1.0);
        float d2 = Math.abs(progress - p2);
        d2 = Math.min(d2, 1.0f - d2);
        float hl2 = Math.max(0f, 1f - d2 * 4f);

        // Squaring narrows each peak (0.6 becomes 0.36), and where the two overlap the sum is
        // capped at 1.
        return Math.min(1f, hl1 * hl1 + hl2 * hl2);
    }

    private static int lerpC(int a, int b, float t) {
        return (int)(a + (b - a) * t);
    }

    // The GenGui tab is appended after the vanilla tabs, so its button is the fourth one
    private static AbstractWidget findGenGuiTabButton(TabNavigationBar bar) throws Exception {
        // Uses the bar's first List field that holds widgets rather than Tab objects and has at
        // least four entries; returns null if none qualifies.
        for (Field f : TabNavigationBar.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                Object val = f.get(bar);
                if (val instanceof List<?> list) {
                    if (!list.isEmpty() && list.get(0) instanceof AbstractWidget
                            && !(list.get(0) instanceof Tab) && list.size() >= 4) {
                        return (AbstractWidget) list.get(3);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only fields declared on Screen itself are searched, and in each list only the first
     * occurrence of oldWidget is replaced; null lists are skipped.
     */
    private static void swapInScreenLists(Screen screen, Object oldWidget, Object newWidget) throws Exception {
        for (Field f : Screen.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) f.get(screen);
                if (list != null) {
                    int idx = list.indexOf(oldWidget);
                    if (idx >= 0) list.set(idx, newWidget);
                }
            }
        }
    }

    /**
     * Copies the first non-empty List field whose first element is a Tab; each element is cast to
     * Tab.
     */
    private static List<Tab> extractTabs(TabNavigationBar bar) throws Exception {
        for (Field f : TabNavigationBar.class.getDeclaredFields()) {
            f.setAccessible(true);
            Object val = f.get(bar);
            if (val instanceof List<?> list) {
                if (!list.isEmpty() && list.get(0) instanceof Tab) {
                    List<Tab> result = new ArrayList<>();
                    for (Object item : list) result.add((Tab) item);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first field declared directly on the runtime class whose type fits; inherited
     * fields are not searched, and null means no match or a null value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T findFieldByType(Object obj, Class<T> type) throws Exception {
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return (T) f.get(obj);
            }
        }
        return null;
    }

    private static <T> void setFieldByType(Object obj, Class<T> type, T value) throws Exception {
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                f.set(obj, value);
                return;
            }
        }
    }
}
