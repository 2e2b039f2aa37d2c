/*
 * Saves and loads WorldGenConfig as pretty-printed JSON in the gengui subfolder of the Forge
 * config folder. autoSave and loadLastSession tie the shared config instance to last_session.json.
 * saveToFile and loadFromFile also serve PresetManager for files in the presets subfolder. Read
 * and write failures are logged rather than thrown.
 */
package com.galrirel.gengui.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class ConfigManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path getConfigDir() {
        Path dir = FMLPaths.CONFIGDIR.get().resolve("gengui");
        // The folder is created on every lookup; a failure here is ignored and shows up when the
        // file is read or written.
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        return dir;
    }

    private static Path getLastSessionFile() {
        return getConfigDir().resolve("last_session.json");
    }

    public static void autoSave() {
        saveToFile(getLastSessionFile(), WorldGenConfig.get());
    }

    public static void loadLastSession() {
        Path file = getLastSessionFile();
        // With no file, or one that fails to load, the current shared config is kept.
        if (Files.exists(file)) {
            WorldGenConfig loaded = loadFromFile(file);
            if (loaded != null) {
                WorldGenConfig.set(loaded);
                LOGGER.info("GenGui: Loaded last session settings");
            }
        }
    }

    public static void saveToFile(Path file, WorldGenConfig cfg) {
        try {
            String json = GSON.toJson(cfg);
            Files.writeString(file, json, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to save config to {}", file, e);
        }
    }

    public static WorldGenConfig loadFromFile(Path file) {
        try {
            String json = Files.readString(file, StandardCharsets.UTF_8);
            // Gson fills a newly constructed WorldGenConfig, so fields missing from the JSON keep
            // their defaults and transient flags stay false; an empty file yields null.
            return GSON.fromJson(json, WorldGenConfig.class);
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to load config from {}", file, e);
            return null;
        }
    }

    public static Path getPresetsDir() {
        Path dir = getConfigDir().resolve("presets");
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        return dir;
    }
}
