/*
 * Shared set-up for the client and server tests. A static block runs once when the class loads: it
 * makes a temporary game folder, sets it in FMLPaths, loads the mod's classes and fixes the GUI
 * size at 640x360. Before each test, startFromDefaults resets WorldGenConfig and deletes
 * everything under config/gengui, so files from earlier tests cannot leak in. The static helpers
 * open the Create World screen, press at a point, draw frames into images and parse the JSON files
 * the mod saved.
 */
package com.galrirel.gengui;

import com.galrirel.gengui.client.ClientEventHandler;
import com.galrirel.gengui.config.WorldGenConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.main.Main;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once, as the start does, into a temporary game folder; each test starts from defaults. */
abstract class GameTestBase {
    /**
     * The mod's config folder inside the temporary game folder; saved() and the tests resolve
     * files against it.
     */
    static final Path CONFIG;

    static {
        try {
            Path gameDir = Files.createTempDirectory("gengui");
            FMLPaths.setGameDir(gameDir);
            CONFIG = gameDir.resolve("config/gengui");
            Main.loadMods(GenGuiMod.class, ClientEventHandler.class);
        } catch (Exception e) {
            // If set-up fails, the class cannot initialise, and every test in the subclasses then
            // errors instead of running.
            throw new ExceptionInInitializerError(e);
        }
        // setScreen passes this size to the screen's init, and every coordinate in the tests
        // assumes it.
        Minecraft.m_91087_().m_91268_().setGuiSize(640, 360);
    }

    @BeforeEach
    void startFromDefaults() throws IOException {
        WorldGenConfig.reset();
        // Before the first save nothing exists yet, and Files.walk would throw on a missing root.
        if (!Files.exists(CONFIG)) return;
        try (Stream<Path> files = Files.walk(CONFIG)) {
            // Reverse order puts deeper paths before their parents, so files are deleted before
            // their folders. The CONFIG folder itself is removed last.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static CreateWorldScreen openScreen() {
        CreateWorldScreen screen = new CreateWorldScreen();
        Minecraft.m_91087_().setScreen(screen);
        return screen;
    }

    /** The Create World screen with the fourth tab, GenGui, selected. */
    static CreateWorldScreen openPanel() {
        CreateWorldScreen screen = openScreen();
        // 459,12 lies on the fourth tab button, which starts at x 413 in the top row.
        click(screen, 459, 12);
        return screen;
    }

    static void click(Screen screen, int x, int y) {
        // Both events use button 0, and press and release come at the same point, as in a plain
        // click.
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /** Draws frames with the pointer at x,y and returns the last. */
    static BufferedImage frames(Screen screen, int x, int y, int count) {
        BufferedImage frame = null;
        for (int i = 0; i < count; i++) {
            // A fresh transparent image each time, so the returned frame holds only the last draw.
            // A count of 0 returns null.
            frame = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
            screen.render(new GuiGraphics(frame), x, y, 0);
        }
        return frame;
    }

    static JsonObject saved(String file) {
        try {
            // A missing file surfaces as UncheckedIOException; text that is not a JSON object
            // throws from the parser and is not caught.
            return JsonParser.parseString(Files.readString(CONFIG.resolve(file))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
