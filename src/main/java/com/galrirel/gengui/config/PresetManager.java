/*
 * Manages named presets stored as JSON files in the presets folder, plus four built-in presets
 * defined in code. Listing returns sorted base names, and saving writes the current shared config.
 * Loading a user or built-in preset replaces the shared config and autosaves it at once as the
 * last session, so the choice survives a restart.
 */
package com.galrirel.gengui.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;

public class PresetManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static List<String> listUserPresets() {
        List<String> names = new ArrayList<>();
        Path dir = ConfigManager.getPresetsDir();
        try (Stream<Path> files = Files.list(dir)) {
            // Only names ending in .json count, and "My World.json" is listed as "My World";
            // sorting follows String order, so uppercase names precede lowercase ones.
            files.filter(p -> p.toString().endsWith(".json"))
                 .map(p -> p.getFileName().toString().replaceAll("\\.json$", ""))
                 .sorted()
                 .forEach(names::add);
        } catch (IOException ignored) {}
        return names;
    }

    public static void savePreset(String name) {
        // The file is the name plus .json in the presets folder, written through saveToFile, so a
        // preset with the same name is replaced.
        Path file = ConfigManager.getPresetsDir().resolve(name + ".json");
        ConfigManager.saveToFile(file, WorldGenConfig.get());
        LOGGER.info("GenGui: Saved preset '{}'", name);
    }

    public static boolean loadPreset(String name) {
        Path file = ConfigManager.getPresetsDir().resolve(name + ".json");
        WorldGenConfig loaded = ConfigManager.loadFromFile(file);
        // On a read or parse failure, already logged by loadFromFile, the shared config stays
        // untouched and false is returned.
        if (loaded != null) {
            WorldGenConfig.set(loaded);
            ConfigManager.autoSave();
            LOGGER.info("GenGui: Loaded preset '{}'", name);
            return true;
        }
        return false;
    }

    public static void deletePreset(String name) {
        Path file = ConfigManager.getPresetsDir().resolve(name + ".json");
        try {
            // A missing file is not an error, so deleting an unknown name only logs the deletion.
            Files.deleteIfExists(file);
            LOGGER.info("GenGui: Deleted preset '{}'", name);
        } catch (IOException e) {
            LOGGER.error("GenGui: Failed to delete preset '{}'", name, e);
        }
    }

    public static void loadBuiltin(String id) {
        // Each built-in preset starts from a fresh default config, so nothing from the previous
        // config carries over; an unknown id matches no case and installs plain defaults.
        WorldGenConfig cfg = new WorldGenConfig();
        switch (id) {
            case "easy_life" -> {
                cfg.keepInventory = true;
                cfg.fallDamage = false;
                cfg.fireDamage = false;
                cfg.drowningDamage = false;
                cfg.doInsomnia = false;
                cfg.naturalRegeneration = true;
                cfg.starterKit = true;
                cfg.startDifficulty = 1;
                cfg.oreDensity = 2.0f;
                cfg.structureDensity = 1.5f;
            }
            case "hardcore_plus" -> {
                cfg.keepInventory = false;
                cfg.naturalRegeneration = false;
                cfg.startDifficulty = 3;
                cfg.doImmediateRespawn = false;
                cfg.oreDensity = 0.5f;
                cfg.structureDensity = 0.6f;
                cfg.randomTickSpeed = 1;
                cfg.universalAnger = true;
                cfg.playersSleepingPercentage = 100;
            }
            case "speedrunner" -> {
                // At density 3.0, village spacing 10 becomes max(2, round(10/3.0)) = 3 and
                // separation becomes min(3, 3-1) = 2 in WorldGenConfig.
                cfg.structureDensity = 3.0f;
                cfg.villageSpacing = 10;
                cfg.villageSeparation = 3;
                cfg.oreDensity = 3.0f;
                cfg.randomTickSpeed = 10;
                cfg.doPatrolSpawning = false;
                cfg.disableRaids = true;
                cfg.doInsomnia = false;
                cfg.starterKit = true;
            }
            case "builder" -> {
                cfg.keepInventory = true;
                cfg.doFireTick = false;
                cfg.mobGriefing = false;
                cfg.doMobSpawning = false;
                cfg.fallDamage = false;
                cfg.fireDamage = false;
                cfg.drowningDamage = false;
                cfg.freezeDamage = false;
                cfg.doDaylightCycle = false;
                cfg.doWeatherCycle = false;
                cfg.doVinesSpread = false;
                cfg.randomTickSpeed = 0;
                cfg.startDifficulty = 0;
            }
        }
        WorldGenConfig.set(cfg);
        ConfigManager.autoSave();
        LOGGER.info("GenGui: Loaded built-in preset '{}'", id);
    }
}
