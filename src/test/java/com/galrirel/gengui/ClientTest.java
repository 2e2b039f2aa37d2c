/*
 * Checks the GenGui tab on the Create World screen the way a user would reach it: each test opens
 * the screen through GameTestBase, presses at fixed points of the 640x360 layout, and sometimes
 * draws frames into images. It then reads the shared WorldGenConfig from get() and the JSON files
 * written under CONFIG. Each test starts from defaults and an empty config folder, because
 * GameTestBase resets both before it. Presses at x 19 pick a page from the left column by its y
 * (62, 85, 108, 131, 154, 177, 200), and later presses hit controls on that page.
 */
package com.galrirel.gengui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrirel.gengui.config.WorldGenConfig;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The tab and its panel, pressed where a user would on the 640x360 Create World screen. */
class ClientTest extends GameTestBase {

    /**
     * getDeclaredField looks only at the runtime class of owner, not its superclasses, so the
     * field must be declared there; a wrong name throws NoSuchFieldException and errors the test.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Fetched on each use rather than kept in a field, so a test always sees what get() returns
     * after the reset in startFromDefaults.
     */
    private static WorldGenConfig config() { return WorldGenConfig.get(); }

    @Test
    void tabGoesInFourthOnceAndOnlyWhereThereIsATabBar() throws Exception {
        // openScreen goes through setScreen, so the screen has been initialised and the mod's tab
        // is expected to be in place already.
        CreateWorldScreen screen = openScreen();
        Object bar = field(screen, "tabNavigationBar");
        List<?> tabs = (List<?>) field(bar, "tabs");
        assertEquals(4, tabs.size());
        // Index 3 is the fourth tab; m_267600_ is the tab's title.
        assertEquals("GenGui", ((Tab) tabs.get(3)).m_267600_().getString());

        // A second Init.Post for the same screen acts as a re-init. The list is copied into an
        // ArrayList so it is mutable, which List.of alone would not be.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, new ArrayList<>(List.of((GuiEventListener) bar))));
        // assertSame compares identity, so the bar object must be the very one read before the
        // event.
        assertSame(bar, field(screen, "tabNavigationBar"));

        // This screen is never passed to setScreen, and the test expects the handler to leave its
        // missing bar missing rather than create one or fail.
        CreateWorldScreen bare = new CreateWorldScreen();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(bare, new ArrayList<>()));
        assertNull(field(bare, "tabNavigationBar"));
    }

    @Test
    void glowIsDrawnAroundTheFourthTabButton() {
        // A single frame with the pointer in the top-left corner, away from both buttons, so
        // neither one is drawn as hovered.
        BufferedImage frame = frames(openScreen(), 0, 0, 1);
        // The top-left pixel of the fourth button against that of the third, drawn alike.
        assertNotEquals(frame.getRGB(320, 0), frame.getRGB(413, 0));
    }

    @Test
    void wheelScrollsThePageAndAnInfoIconShowsItsTip() {
        CreateWorldScreen screen = openPanel();
        // The page at y 108 has Keep Inventory on its first row and Daylight Cycle on its second.
        click(screen, 19, 108);
        // One frame is drawn before the wheel event so the page has been laid out and drawn once.
        frames(screen, 300, 150, 1);
        // A delta of -1 scrolls down by one row, which moves Daylight Cycle up to y 67.
        screen.mouseScrolled(300, 150, -1);
        // Thirty more frames are drawn before the press, so the check does not depend on the
        // scroll finishing within one frame.
        frames(screen, 300, 150, 30);
        click(screen, 300, 67);
        assertFalse(config().doDaylightCycle, "the second row, Daylight Cycle, is now where the first was");
        assertFalse(config().keepInventory);

        // The info icon after "Daylight Cycle", now at y 63; the tip's border starts 10 right of and 12 below the pointer.
        BufferedImage frame = frames(screen, 138, 66, 10);
        // 148,78 is 138+10, 66+12, the tip border's corner for a pointer at 138,66.
        assertEquals(0xFF2B0C6A, frame.getRGB(148, 78));
        // With the pointer moved far away, the same pixel must lose the border colour, so the tip
        // only shows while the pointer is over the icon.
        assertNotEquals(0xFF2B0C6A, frames(screen, 300, 300, 1).getRGB(148, 78));
    }

    @Test
    void biomeCellSetsTheSpawnBiome() {
        // No page is picked here, so this press lands on the page the panel opens with.
        click(openPanel(), 337, 88);
        assertEquals("minecraft:desert", config().spawnBiome);
        // The file is expected to be written at the moment of the press, with no Apply.
        assertEquals("minecraft:desert", saved("last_session.json").get("spawnBiome").getAsString());
    }

    /**
     * Each row gives the page's y, the press point, the public field name and the expected value
     * as text. The name is used as the display name.
     */
    @ParameterizedTest(name = "{3}")
    @CsvSource({
        "62, 401, 67, villageSpacing, 41",
        "85, 401, 67, diamondMultiplier, 5.0",
        "108, 300, 67, keepInventory, true",
        "131, 300, 67, doMobSpawning, false",
        "154, 300, 113, starterKit, true",
        "177, 427, 67, structureDensity, 3.0",
    })
    void eachPageSetsItsSettingAndSavesIt(int categoryY, int x, int y, String name, String expected) throws Exception {
        CreateWorldScreen screen = openPanel();
        click(screen, 19, categoryY);
        click(screen, x, y);
        // String.valueOf lets int, float and boolean fields all compare with the CSV text, for
        // example 5.0f becomes "5.0". getField needs the field to be public.
        assertEquals(expected, String.valueOf(WorldGenConfig.class.getField(name).get(config())));
        assertEquals(expected, saved("last_session.json").get(name).getAsString());
    }

    @Test
    void slidersSnapToTheirStepAndStopAtTheirEnds() {
        CreateWorldScreen screen = openPanel();
        // The page at y 62 holds the village spacing slider, which a press at 401,67 sets to 41
        // (see the CSV rows).
        click(screen, 19, 62);
        screen.mouseClicked(401, 67, 0);
        // The last two arguments are the move since the press: from 401,67 to 0,200 is -401 and
        // +133. The pointer leaves the row, but the value still follows x down to the minimum, 1.
        screen.mouseDragged(0, 200, 0, -401, 133);
        assertEquals(1, config().villageSpacing);
        // From 0,200 back to 639,67 moves +639 and -133; the far right edge gives the maximum, 80.
        screen.mouseDragged(639, 67, 0, 639, -133);
        assertEquals(80, config().villageSpacing);
        screen.mouseReleased(639, 67, 0);

        click(screen, 19, 154);
        // 0.436 × 23000 = 10028, and the nearest multiple of 500 is 10000.
        click(screen, 383, 90);
        assertEquals(10000, config().startTime, "0.436 of 0..23000 snaps to a step of 500");
    }

    @Test
    void builtInPresetsReplaceTheConfig() {
        CreateWorldScreen screen = openPanel();
        // The presets page. Built-in presets are rows at y 69, 96, 123, 150 and 177, 27 apart.
        click(screen, 19, 200);
        // This edit is made directly on the config, not through the UI, to show that a preset
        // replaces every field.
        config().villageSpacing = 50;
        click(screen, 337, 96);
        assertTrue(config().keepInventory && config().starterKit);
        assertEquals(2.0f, config().oreDensity);
        assertEquals(34, config().villageSpacing, "an earlier edit is dropped");
        assertTrue(saved("last_session.json").get("keepInventory").getAsBoolean());

        click(screen, 337, 123);
        assertFalse(config().naturalRegeneration || config().keepInventory);
        assertEquals(3, config().startDifficulty);

        click(screen, 337, 150);
        assertEquals(10, config().villageSpacing);
        assertEquals(3.0f, config().structureDensity);

        click(screen, 337, 177);
        assertFalse(config().doMobSpawning);
        assertEquals(0, config().randomTickSpeed);

        click(screen, 337, 69);
        // Comparing the Gson JSON of both objects checks every serialised field at once, so the
        // top preset must equal a fresh WorldGenConfig.
        assertEquals(new Gson().toJson(new WorldGenConfig()), new Gson().toJson(config()));
        // 3 proves the file was rewritten by the last press; the preset before it had set
        // randomTickSpeed to 0.
        assertEquals(3, saved("last_session.json").get("randomTickSpeed").getAsInt());
    }

    @Test
    void userPresetsAreSavedAsSlotsLoadedAndDeleted() {
        CreateWorldScreen screen = openPanel();
        click(screen, 19, 200);
        config().villageSpacing = 50;
        // The first press at y 225 saves Slot 1. From then on the same row loads Slot 1, and Save
        // has moved down to y 252.
        click(screen, 337, 225);
        config().villageSpacing = 60;
        click(screen, 337, 252);
        assertEquals(50, saved("presets/Slot 1.json").get("villageSpacing").getAsInt());
        assertEquals(60, saved("presets/Slot 2.json").get("villageSpacing").getAsInt());

        click(screen, 337, 225);
        assertEquals(50, config().villageSpacing);
        assertEquals(50, saved("last_session.json").get("villageSpacing").getAsInt());

        // 619 is the delete control at the right end of the Slot 1 row. Slot 2 then moves up to y
        // 225 and Save back to y 252.
        click(screen, 619, 225);
        assertFalse(Files.exists(CONFIG.resolve("presets/Slot 1.json")));
        assertTrue(Files.exists(CONFIG.resolve("presets/Slot 2.json")));

        click(screen, 337, 252);
        // Slot 2 still exists, so the new save takes the freed number 1 instead of 3.
        assertTrue(Files.exists(CONFIG.resolve("presets/Slot 1.json")), "Save takes the lowest free number");
    }

    @Test
    void applySetsOnlyThePendingStepsThatTheSettingsNeed() {
        CreateWorldScreen screen = openPanel();
        // Apply sits at the bottom centre. With defaults only the game-rule step is set; the other
        // steps stay off until their settings differ.
        click(screen, 320, 346);
        assertTrue(config().settingsApplied && config().needsGamerules);
        assertFalse(config().needsSpawnBiomeTeleport || config().needsStarterKit || config().needsStartXp);

        config().spawnBiome = "minecraft:taiga";
        config().starterKit = true;
        config().startXpLevels = 5;
        // The same Apply press now also sets the teleport, kit and XP steps, because a spawn
        // biome, the kit and XP levels were set just before.
        click(screen, 320, 346);
        assertTrue(config().needsSpawnBiomeTeleport && config().needsStarterKit && config().needsStartXp);
    }

    @Test
    void lastSessionIsLoadedWhenTheTabIsMadeUnlessItIsNotJson() throws Exception {
        Files.createDirectories(CONFIG);
        Files.writeString(CONFIG.resolve("last_session.json"), "{\"spawnBiome\": \"minecraft:swamp\"}");
        // Only spawnBiome is in the file, so the other fields are expected to keep their defaults,
        // such as villageSpacing 34.
        openScreen();
        assertEquals("minecraft:swamp", config().spawnBiome);
        assertEquals(34, config().villageSpacing);

        Files.writeString(CONFIG.resolve("last_session.json"), "{ not json");
        // The config is not reset between these two opens. Swamp remaining shows that unreadable
        // JSON is ignored, not applied and not reset to defaults, and that no error escapes
        // openScreen.
        openScreen();
        assertEquals("minecraft:swamp", config().spawnBiome);
    }
}
