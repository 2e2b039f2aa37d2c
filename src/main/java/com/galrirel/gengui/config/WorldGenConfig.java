/*
 * Holds the world-creation settings in one mutable object that is shared through a static
 * instance. get returns that object itself, so changes made through it are seen by every caller.
 * set installs the given object, and reset installs a fresh default one. The non-transient public
 * fields form the saved JSON. The helper methods scale structure spacing and ore multipliers by
 * the two density factors.
 */
package com.galrirel.gengui.config;

public class WorldGenConfig {

    private static WorldGenConfig INSTANCE = new WorldGenConfig();

    public String spawnBiome = "minecraft:plains";

    public int villageSpacing = 34;
    public int villageSeparation = 8;
    public int desertPyramidSpacing = 32;
    public int desertPyramidSeparation = 8;
    public int jungleTempleSpacing = 32;
    public int jungleTempleSeparation = 8;
    public int oceanMonumentSpacing = 32;
    public int oceanMonumentSeparation = 5;
    public int mansionSpacing = 80;
    public int mansionSeparation = 20;
    public int pillagerOutpostSpacing = 32;
    public int pillagerOutpostSeparation = 8;
    public int ruinedPortalSpacing = 40;
    public int ruinedPortalSeparation = 15;
    public int shipwreckSpacing = 24;
    public int shipwreckSeparation = 4;

    public int iglooSpacing = 32;
    public int iglooSeparation = 8;
    public int swampHutSpacing = 32;
    public int swampHutSeparation = 8;
    public int ancientCitySpacing = 24;
    public int ancientCitySeparation = 8;
    public int trailRuinsSpacing = 34;
    public int trailRuinsSeparation = 8;

    public float diamondMultiplier = 1.0f;
    public float goldMultiplier = 1.0f;
    public float ironMultiplier = 1.0f;
    public float emeraldMultiplier = 1.0f;
    public float lapisMultiplier = 1.0f;
    public float redstoneMultiplier = 1.0f;
    public float coalMultiplier = 1.0f;
    public float copperMultiplier = 1.0f;

    public boolean keepInventory = false;
    public boolean doDaylightCycle = true;
    public boolean doWeatherCycle = true;
    public boolean naturalRegeneration = true;
    public boolean mobGriefing = true;
    public boolean doFireTick = true;
    public boolean doInsomnia = true;
    public boolean fallDamage = true;
    public int randomTickSpeed = 3;
    public boolean fireDamage = true;
    public boolean drowningDamage = true;
    public boolean freezeDamage = true;
    public boolean doImmediateRespawn = false;
    public boolean showDeathMessages = true;
    public boolean announceAdvancements = true;
    public int spawnRadius = 10;
    public int playersSleepingPercentage = 100;
    public boolean doVinesSpread = true;
    public boolean forgiveDeadPlayers = true;

    public boolean doMobSpawning = true;
    public boolean doMobLoot = true;
    public boolean doTileDrops = true;
    public boolean doEntityDrops = true;
    public boolean doPatrolSpawning = true;
    public boolean doTraderSpawning = true;
    public boolean disableRaids = false;
    public int maxEntityCramming = 24;
    public boolean universalAnger = false;

    public int startTime = 0;
    public boolean starterKit = false;
    public int startXpLevels = 0;
    public int startDifficulty = 2;
    public boolean doLimitedCrafting = false;

    public boolean sendCommandFeedback = true;

    /**
     * At 1.0 the helpers return base values unchanged; higher structure density shrinks spacing
     * and higher ore density enlarges ore multipliers.
     */
    public float structureDensity = 1.0f;
    public float oreDensity = 1.0f;

    /**
     * Gson skips transient fields, so these flags are false after every load and on every new
     * instance.
     */
    public transient boolean settingsApplied = false;
    public transient boolean needsSpawnBiomeTeleport = false;
    public transient boolean needsGamerules = false;
    public transient boolean needsStarterKit = false;
    public transient boolean needsStartXp = false;

    public static WorldGenConfig get() { return INSTANCE; }
    public static void set(WorldGenConfig cfg) { INSTANCE = cfg; }
    public static void reset() { INSTANCE = new WorldGenConfig(); }

    public int getEffectiveSpacing(int baseSpacing) {
        // The base spacing is divided by density, rounded and kept at least 2, so base 34 becomes
        // 17 at density 2.0 and 68 at 0.5; at density 0 the division gives infinity and Math.round
        // yields Integer.MAX_VALUE.
        return Math.max(2, Math.round(baseSpacing / structureDensity));
    }

    public int getEffectiveSeparation(int baseSeparation, int effectiveSpacing) {
        // Separation is capped one below the effective spacing and kept at least 1, so base 8
        // stays 8 with spacing 17 but becomes 2 with spacing 3.
        return Math.max(1, Math.min(baseSeparation, effectiveSpacing - 1));
    }

    public float getEffectiveOreMultiplier(float baseMultiplier) {
        // For example, base 1.0 at density 2.0 gives 2.0.
        return baseMultiplier * oreDensity;
    }
}
