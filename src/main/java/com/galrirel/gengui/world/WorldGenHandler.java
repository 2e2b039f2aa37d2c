/*
 * Applies user-chosen world settings at three points in the server's life. Before the server
 * starts, it rewrites spacing and separation on random-spread structure sets and scales the counts
 * of minecraft ore placed features. It does this by writing directly into the registry objects
 * through reflection and sun.misc.Unsafe. After the server starts, it applies game rules,
 * difficulty and start time, and moves the world spawn into a biome found by a ring search. On
 * login, one-shot flags in WorldGenConfig gate a teleport, a starter kit and XP. Teleported
 * players are tracked in a shared map that the tick and logout handlers empty.
 */
package com.galrirel.gengui.world;

import com.mojang.logging.LogUtils;
import com.galrirel.gengui.config.WorldGenConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

public class WorldGenHandler {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Maps a player's UUID to the value of sp.f_19797_ at teleport time. The login handler adds
     * entries. The tick handler removes an entry once 100 has elapsed or sp.m_20147_() is false,
     * and the logout handler removes any entry still present.
     */
    private static final Map<UUID, Integer> INVULNERABLE_PLAYERS = new ConcurrentHashMap<>();

    /**
     * These four reflective handles are resolved once in the static block below. UNSAFE_AVAILABLE
     * becomes true only if all of them were found, and both field setters check it before touching
     * the others.
     */
    private static Object UNSAFE;
    private static Method PUT_INT;
    private static Method PUT_OBJECT;
    private static Method FIELD_OFFSET;
    private static boolean UNSAFE_AVAILABLE = false;

    static {
        try {
            // Unsafe has no public accessor for ordinary callers, so the singleton is read from
            // its private static field theUnsafe. A missing class, a changed method signature or
            // refused access all end in the catch below.
            Class<?> uc = Class.forName("sun.misc.Unsafe");
            Field uf = uc.getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            UNSAFE = uf.get(null);
            PUT_INT = uc.getMethod("putInt", Object.class, long.class, int.class);
            PUT_OBJECT = uc.getMethod("putObject", Object.class, long.class, Object.class);
            FIELD_OFFSET = uc.getMethod("objectFieldOffset", Field.class);
            UNSAFE_AVAILABLE = true;
            LOGGER.debug("GenGui: Unsafe initialized successfully");
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to initialize Unsafe. World gen modifications may not work.", e);
            UNSAFE_AVAILABLE = false;
        }
    }

    /**
     * Runs only when cfg.settingsApplied is set, and clears the flag on every path past that
     * check. Because the flag is cleared even after an error, the registry edits are attempted at
     * most once per time the flag is set.
     */
    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        WorldGenConfig cfg = WorldGenConfig.get();
        if (!cfg.settingsApplied) return;
        
        if (!UNSAFE_AVAILABLE) {
            LOGGER.error("GenGui: Cannot apply world gen settings - Unsafe not available!");
            cfg.settingsApplied = false;
            return;
        }
        
        LOGGER.info("GenGui: Applying structure/ore settings...");
        MinecraftServer server = event.getServer();
        
        // Structures are modified before ores. An exception escaping modifyStructures skips
        // modifyOres entirely. Failures for single entries are caught lower down and do not stop
        // the others.
        try { 
            modifyStructures(server, cfg); 
            modifyOres(server, cfg); 
            LOGGER.info("GenGui: Structure/ore settings applied successfully!");
        } catch (Exception e) { 
            LOGGER.error("GenGui: Error applying world gen settings", e); 
        }
        
        cfg.settingsApplied = false;
    }

    /**
     * The three calls under needsGamerules each catch their own exceptions, so the flag is cleared
     * even if one of them fails. needsSpawnBiomeTeleport is left set here after a successful spawn
     * change so that the login handler can act on it.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        WorldGenConfig cfg = WorldGenConfig.get();
        MinecraftServer server = event.getServer();
        
        if (cfg.needsGamerules) {
            applyGamerules(server, cfg);
            applyDifficulty(server, cfg);
            applyStartTime(server, cfg);
            cfg.needsGamerules = false;
            LOGGER.info("GenGui: Game rules, difficulty, and start time applied!");
        }
        
        if (cfg.needsSpawnBiomeTeleport) {
            setWorldSpawnToBiome(server, cfg);
        }
    }
    
    /**
     * Clamps startDifficulty into 0..3 before looking it up. For example, 7 becomes 3 and -2
     * becomes 0, so an out-of-range config value never reaches Difficulty.m_19029_.
     */
    private static void applyDifficulty(MinecraftServer server, WorldGenConfig cfg) {
        try {
            int idx = Math.max(0, Math.min(3, cfg.startDifficulty));
            server.m_129827_(Difficulty.m_19029_(idx), true);
            LOGGER.info("GenGui: Difficulty set to {}", Difficulty.m_19029_(idx).m_19036_());
        } catch (Exception e) {
            LOGGER.error("GenGui: Error setting difficulty", e);
        }
    }
    
    /**
     * A startTime of zero or below leaves the level's time untouched. A null level from
     * server.m_129783_() is skipped without logging.
     */
    private static void applyStartTime(MinecraftServer server, WorldGenConfig cfg) {
        if (cfg.startTime > 0) {
            try {
                ServerLevel level = server.m_129783_();
                if (level != null) {
                    level.m_8615_(cfg.startTime);
                    LOGGER.info("GenGui: Start time set to {}", cfg.startTime);
                }
            } catch (Exception e) {
                LOGGER.error("GenGui: Error setting start time", e);
            }
        }
    }
    
    /**
     * Searches outward from BlockPos.f_121853_ up to radius 12000, then sets the spawn at the
     * heightmap surface of the hit, never below 64. For example, a surface height of 40 gives
     * y=64. On success the teleport flag stays set for the login handler. If the biome is not
     * found, or any step throws, the flag is cleared so no login teleport happens.
     */
    private static void setWorldSpawnToBiome(MinecraftServer server, WorldGenConfig cfg) {
        ServerLevel level = server.m_129783_();
        if (level == null) {
            LOGGER.error("GenGui: Overworld level is null, cannot set spawn biome");
            cfg.needsSpawnBiomeTeleport = false;
            return;
        }
        
        String targetBiome = cfg.spawnBiome;
        LOGGER.info("GenGui: Setting world spawn to biome: {}", targetBiome);
        
        try {
            // A spawnBiome string that ResourceLocation rejects throws here, and the catch below
            // clears the teleport flag.
            ResourceLocation biomeLoc = new ResourceLocation(targetBiome);
            ResourceKey<Biome> biomeKey = 
                ResourceKey.m_135785_(Registries.f_256952_, biomeLoc);
            
            BlockPos foundPos = findBiomePosition(level, biomeKey, BlockPos.f_121853_, 12000);
            
            if (foundPos != null) {
                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
                    foundPos.m_123341_(), foundPos.m_123343_());
                surfaceY = Math.max(surfaceY, 64);
                BlockPos spawnPos = new BlockPos(foundPos.m_123341_(), surfaceY, foundPos.m_123343_());
                
                level.m_8733_(spawnPos, 0.0f);
                
                LOGGER.info("GenGui: World spawn set to ({}, {}, {}) in {}", 
                    spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(), targetBiome);
            } else {
                LOGGER.warn("GenGui: Biome '{}' not found within radius. Default spawn used.", targetBiome);
                cfg.needsSpawnBiomeTeleport = false;
            }
        } catch (Exception e) {
            LOGGER.error("GenGui: Error setting world spawn", e);
            cfg.needsSpawnBiomeTeleport = false;
        }
    }

    /**
     * The three config flags are global, not per player. Each is cleared after the first login
     * that handles it, so only the first player to log in after a flag is set gets the teleport,
     * the kit or the XP. The steps run in that order, and each one is independent of the others.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        WorldGenConfig cfg = WorldGenConfig.get();

        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        ServerLevel level = sp.m_284548_();
        if (level == null) return;

        if (cfg.needsSpawnBiomeTeleport) {
            BlockPos spawn = level.m_220360_();
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
                spawn.m_123341_(), spawn.m_123343_());
            surfaceY = Math.max(surfaceY, 64);
            
            // Stands the player one block above the surface height, which is floored at 64, so y
            // is at least 65. For example, a surface of 70 gives y=71. Adding 0.5 to x and z
            // centres the player in the block.
            BlockPos safePos = new BlockPos(spawn.m_123341_(), surfaceY + 1, spawn.m_123343_());
            
            sp.m_8999_(level, safePos.m_123341_() + 0.5, safePos.m_123342_(), 
                safePos.m_123343_() + 0.5, 0.0f, 0.0f);
            // sp.m_20331_(true) is undone later by the tick or logout handler. The current
            // sp.f_19797_ is stored here as the start mark those handlers measure from.
            sp.m_20331_(true);
            INVULNERABLE_PLAYERS.put(sp.m_20148_(), sp.f_19797_);
            sp.m_21153_(sp.m_21233_());
            sp.m_36324_().m_38705_(20);
            sp.m_36324_().m_38717_(5.0f);
            
            LOGGER.info("GenGui: Player {} spawned at ({}, {}, {})", 
                sp.m_7755_().getString(), safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_());
                
            cfg.needsSpawnBiomeTeleport = false;
        }

        if (cfg.needsStarterKit) {
            giveStarterKit(sp, cfg);
            cfg.needsStarterKit = false;
        }
        
        // The flag is cleared even when startXpLevels is zero or negative, in which case no levels
        // are given.
        if (cfg.needsStartXp) {
            if (cfg.startXpLevels > 0) {
                sp.m_6749_(cfg.startXpLevels);
                LOGGER.info("GenGui: Gave {} XP levels to {}", cfg.startXpLevels, sp.m_7755_().getString());
            }
            cfg.needsStartXp = false;
        }
    }
    
    /**
     * Adds five stacks one at a time, two of them with counts 16 and 32. All five share one try,
     * so an exception stops the remaining items. The caller still clears needsStarterKit either
     * way.
     */
    private static void giveStarterKit(ServerPlayer sp, WorldGenConfig cfg) {
        try {
            sp.m_150109_().m_36054_(new ItemStack(Items.f_42425_));
            sp.m_150109_().m_36054_(new ItemStack(Items.f_42427_));
            sp.m_150109_().m_36054_(new ItemStack(Items.f_42428_));
            sp.m_150109_().m_36054_(new ItemStack(Items.f_42406_, 16));
            sp.m_150109_().m_36054_(new ItemStack(Items.f_42000_, 32));
            
            LOGGER.info("GenGui: Starter kit given to {}", sp.m_7755_().getString());
        } catch (Exception e) {
            LOGGER.error("GenGui: Error giving starter kit", e);
        }
    }

    /**
     * Acts only in the END phase and only for server-side players. Most ticks find no map entry
     * and return after one lookup.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        
        UUID uuid = sp.m_20148_();
        Integer startTick = INVULNERABLE_PLAYERS.get(uuid);
        
        // While sp.m_20147_() stays true, the entry is kept until at least 100 has elapsed since
        // the stored mark. For example, a mark of 2000 is released at 2100. If sp.m_20147_() has
        // already turned false, the entry is dropped without calling sp.m_20331_.
        if (startTick != null && sp.m_20147_()) {
            if (sp.f_19797_ - startTick >= 100) {
                sp.m_20331_(false);
                INVULNERABLE_PLAYERS.remove(uuid);
            }
        } else if (startTick != null) {
            INVULNERABLE_PLAYERS.remove(uuid);
        }
    }
    
    /**
     * Removes the entry and ends its invulnerability, so a player who left before the 100 mark
     * does not keep it.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (INVULNERABLE_PLAYERS.remove(sp.m_20148_()) != null) sp.m_20331_(false);
        }
    }
    
    /**
     * Every rule is set inside one try, so an exception on any rule leaves all later rules
     * unapplied. Boolean rules go through m_46246_. The four integer rules (randomTickSpeed,
     * spawnRadius, playersSleepingPercentage and maxEntityCramming) go through m_151489_.
     */
    private static void applyGamerules(MinecraftServer server, WorldGenConfig cfg) {
        GameRules rules = server.m_129900_();
        
        try {
            rules.m_46170_(GameRules.f_46133_).m_46246_(cfg.keepInventory, server);
            rules.m_46170_(GameRules.f_46140_).m_46246_(cfg.doDaylightCycle, server);
            rules.m_46170_(GameRules.f_46150_).m_46246_(cfg.doWeatherCycle, server);
            rules.m_46170_(GameRules.f_46139_).m_46246_(cfg.naturalRegeneration, server);
            rules.m_46170_(GameRules.f_46132_).m_46246_(cfg.mobGriefing, server);
            rules.m_46170_(GameRules.f_46131_).m_46246_(cfg.doFireTick, server);
            rules.m_46170_(GameRules.f_46155_).m_46246_(cfg.doInsomnia, server);
            rules.m_46170_(GameRules.f_46122_).m_46246_(cfg.fallDamage, server);
            rules.m_46170_(GameRules.f_46143_).m_151489_(cfg.randomTickSpeed, server);
            rules.m_46170_(GameRules.f_46123_).m_46246_(cfg.fireDamage, server);
            rules.m_46170_(GameRules.f_46121_).m_46246_(cfg.drowningDamage, server);
            rules.m_46170_(GameRules.f_151485_).m_46246_(cfg.freezeDamage, server);
            rules.m_46170_(GameRules.f_46156_).m_46246_(cfg.doImmediateRespawn, server);
            rules.m_46170_(GameRules.f_46142_).m_46246_(cfg.showDeathMessages, server);
            rules.m_46170_(GameRules.f_46153_).m_46246_(cfg.announceAdvancements, server);
            rules.m_46170_(GameRules.f_268705_).m_46246_(cfg.doVinesSpread, server);
            rules.m_46170_(GameRules.f_46126_).m_46246_(cfg.forgiveDeadPlayers, server);
            rules.m_46170_(GameRules.f_46147_).m_151489_(cfg.spawnRadius, server);
            rules.m_46170_(GameRules.f_151486_).m_151489_(cfg.playersSleepingPercentage, server);
            rules.m_46170_(GameRules.f_46134_).m_46246_(cfg.doMobSpawning, server);
            rules.m_46170_(GameRules.f_46135_).m_46246_(cfg.doMobLoot, server);
            rules.m_46170_(GameRules.f_46136_).m_46246_(cfg.doTileDrops, server);
            rules.m_46170_(GameRules.f_46137_).m_46246_(cfg.doEntityDrops, server);
            rules.m_46170_(GameRules.f_46124_).m_46246_(cfg.doPatrolSpawning, server);
            rules.m_46170_(GameRules.f_46125_).m_46246_(cfg.doTraderSpawning, server);
            rules.m_46170_(GameRules.f_46154_).m_46246_(cfg.disableRaids, server);
            rules.m_46170_(GameRules.f_46149_).m_151489_(cfg.maxEntityCramming, server);
            rules.m_46170_(GameRules.f_46127_).m_46246_(cfg.universalAnger, server);
            rules.m_46170_(GameRules.f_46151_).m_46246_(cfg.doLimitedCrafting, server);
            rules.m_46170_(GameRules.f_46144_).m_46246_(cfg.sendCommandFeedback, server);
            
            LOGGER.debug("GenGui: All gamerules applied successfully");
        } catch (Exception e) {
            LOGGER.error("GenGui: Error applying gamerules", e);
        }
    }

    /**
     * Covers twelve structure sets. For each one, the effective spacing is computed first and then
     * passed into getEffectiveSeparation, so the separation written can depend on the spacing
     * actually used.
     */
    private static void modifyStructures(MinecraftServer server, WorldGenConfig cfg) {
        Registry<StructureSet> reg = server.m_206579_()
                .m_175515_(Registries.f_256998_);

        modifyStruct(reg, "minecraft:villages", 
            cfg.getEffectiveSpacing(cfg.villageSpacing), 
            cfg.getEffectiveSeparation(cfg.villageSeparation, cfg.getEffectiveSpacing(cfg.villageSpacing)));
        modifyStruct(reg, "minecraft:desert_pyramids", 
            cfg.getEffectiveSpacing(cfg.desertPyramidSpacing), 
            cfg.getEffectiveSeparation(cfg.desertPyramidSeparation, cfg.getEffectiveSpacing(cfg.desertPyramidSpacing)));
        modifyStruct(reg, "minecraft:jungle_temples", 
            cfg.getEffectiveSpacing(cfg.jungleTempleSpacing), 
            cfg.getEffectiveSeparation(cfg.jungleTempleSeparation, cfg.getEffectiveSpacing(cfg.jungleTempleSpacing)));
        modifyStruct(reg, "minecraft:ocean_monuments", 
            cfg.getEffectiveSpacing(cfg.oceanMonumentSpacing), 
            cfg.getEffectiveSeparation(cfg.oceanMonumentSeparation, cfg.getEffectiveSpacing(cfg.oceanMonumentSpacing)));
        modifyStruct(reg, "minecraft:woodland_mansions", 
            cfg.getEffectiveSpacing(cfg.mansionSpacing), 
            cfg.getEffectiveSeparation(cfg.mansionSeparation, cfg.getEffectiveSpacing(cfg.mansionSpacing)));
        modifyStruct(reg, "minecraft:pillager_outposts",
            cfg.getEffectiveSpacing(cfg.pillagerOutpostSpacing),
            cfg.getEffectiveSeparation(cfg.pillagerOutpostSeparation, cfg.getEffectiveSpacing(cfg.pillagerOutpostSpacing)));
        modifyStruct(reg, "minecraft:ruined_portals",
            cfg.getEffectiveSpacing(cfg.ruinedPortalSpacing),
            cfg.getEffectiveSeparation(cfg.ruinedPortalSeparation, cfg.getEffectiveSpacing(cfg.ruinedPortalSpacing)));
        modifyStruct(reg, "minecraft:shipwrecks",
            cfg.getEffectiveSpacing(cfg.shipwreckSpacing),
            cfg.getEffectiveSeparation(cfg.shipwreckSeparation, cfg.getEffectiveSpacing(cfg.shipwreckSpacing)));
        modifyStruct(reg, "minecraft:igloos",
            cfg.getEffectiveSpacing(cfg.iglooSpacing),
            cfg.getEffectiveSeparation(cfg.iglooSeparation, cfg.getEffectiveSpacing(cfg.iglooSpacing)));
        modifyStruct(reg, "minecraft:swamp_huts",
            cfg.getEffectiveSpacing(cfg.swampHutSpacing),
            cfg.getEffectiveSeparation(cfg.swampHutSeparation, cfg.getEffectiveSpacing(cfg.swampHutSpacing)));
        modifyStruct(reg, "minecraft:ancient_cities",
            cfg.getEffectiveSpacing(cfg.ancientCitySpacing),
            cfg.getEffectiveSeparation(cfg.ancientCitySeparation, cfg.getEffectiveSpacing(cfg.ancientCitySpacing)));
        modifyStruct(reg, "minecraft:trail_ruins",
            cfg.getEffectiveSpacing(cfg.trailRuinsSpacing),
            cfg.getEffectiveSeparation(cfg.trailRuinsSeparation, cfg.getEffectiveSpacing(cfg.trailRuinsSpacing)));
    }

    /**
     * Writes into the shared StructureSet's placement object in place, so every later lookup of
     * that set sees the new values. Spacing is written before separation, and the pair is not
     * cross-checked here. Keys missing from the registry, and placements of any other type, are
     * logged and skipped.
     */
    private static void modifyStruct(Registry<StructureSet> reg, 
                                   String name, int spacing, int separation) {
        try {
            ResourceLocation key = new ResourceLocation(name);
            Optional<StructureSet> opt = reg.m_6612_(key);
            
            if (opt.isEmpty()) {
                LOGGER.debug("GenGui: Structure '{}' not found in registry", name);
                return;
            }
            
            StructureSet set = opt.get();
            StructurePlacement placement = set.f_210004_();

            if (placement instanceof RandomSpreadStructurePlacement) {
                setIntField(placement, "spacing", spacing);
                setIntField(placement, "separation", separation);
                LOGGER.info("GenGui: {} → spacing={}, separation={}", 
                    name, spacing, separation);
            } else {
                LOGGER.debug("GenGui: Structure '{}' does not use RandomSpreadStructurePlacement", name);
            }
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to modify structure '{}'", name, e);
        }
    }

    /**
     * Each prefix matches every registry path in the minecraft namespace that begins with it. For
     * example, "ore_gold" would also match a path named "ore_gold_lower". All matching features
     * receive the same multiplier.
     */
    private static void modifyOres(MinecraftServer server, WorldGenConfig cfg) {
        Registry<PlacedFeature> reg = server.m_206579_()
                .m_175515_(Registries.f_256988_);

        modifyOreGroup(reg, "ore_diamond", cfg.getEffectiveOreMultiplier(cfg.diamondMultiplier));
        modifyOreGroup(reg, "ore_gold", cfg.getEffectiveOreMultiplier(cfg.goldMultiplier));
        modifyOreGroup(reg, "ore_iron", cfg.getEffectiveOreMultiplier(cfg.ironMultiplier));
        modifyOreGroup(reg, "ore_emerald", cfg.getEffectiveOreMultiplier(cfg.emeraldMultiplier));
        modifyOreGroup(reg, "ore_lapis", cfg.getEffectiveOreMultiplier(cfg.lapisMultiplier));
        modifyOreGroup(reg, "ore_redstone", cfg.getEffectiveOreMultiplier(cfg.redstoneMultiplier));
        modifyOreGroup(reg, "ore_coal", cfg.getEffectiveOreMultiplier(cfg.coalMultiplier));
        modifyOreGroup(reg, "ore_copper", cfg.getEffectiveOreMultiplier(cfg.copperMultiplier));
    }

    private static void modifyOreGroup(Registry<PlacedFeature> reg, 
                                      String prefix, float multiplier) {
        // Multipliers within 0.01 of 1 count as unchanged and skip the scan. For example, 1.005 is
        // skipped and 1.02 is applied.
        if (Math.abs(multiplier - 1.0f) < 0.01f) return;

        int modified = 0;
        int failed = 0;
        
        // toList() takes a snapshot of the holders before iterating. failed only counts exceptions
        // raised while getting the feature, because modifyFeatureCount catches its own exceptions
        // and those features still count as modified.
        for (var holder : reg.m_203611_().toList()) {
            ResourceLocation rl = holder.m_205785_().m_135782_();
            
            if (rl.m_135827_().equals("minecraft") && rl.m_135815_().startsWith(prefix)) {
                try {
                    PlacedFeature feature = holder.m_203334_();
                    modifyFeatureCount(feature, multiplier, rl.toString());
                    modified++;
                } catch (Exception e) {
                    failed++;
                    LOGGER.warn("GenGui: Failed to modify ore feature: {}", rl, e);
                }
            }
        }
        
        if (modified > 0) {
            LOGGER.info("GenGui: Modified {} {} features (×{}), {} failed", 
                modified, prefix, multiplier, failed);
        }
    }

    /**
     * Scales every CountPlacement in the feature's placement list, so a feature carrying two of
     * them has both scaled. Features with no CountPlacement are left alone silently.
     */
    private static void modifyFeatureCount(PlacedFeature feature, 
                                          float multiplier, String name) {
        try {
            List<PlacementModifier> placements = getPlacementList(feature);
            
            if (placements == null) {
                LOGGER.debug("GenGui: Could not access placement list for {}", name);
                return;
            }
            
            boolean found = false;
            for (Object p : placements) {
                if (p instanceof CountPlacement countPlacement) {
                    modifyCount(countPlacement, multiplier);
                    found = true;
                }
            }
            
            if (found) {
                LOGGER.debug("GenGui: {} count ×{}", name, multiplier);
            }
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to modify count for {}", name, e);
        }
    }

    /**
     * Returns the first List-typed declared field whose value is a List, in the order
     * getDeclaredFields reports them. If none is found, it falls back to a public no-argument
     * placement() method. Returns null if neither works, and all reflective errors are swallowed.
     */
    @SuppressWarnings("unchecked")
    private static List<PlacementModifier> getPlacementList(PlacedFeature feature) {
        for (Field f : feature.getClass().getDeclaredFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                try {
                    f.setAccessible(true);
                    Object result = f.get(feature);
                    if (result instanceof List<?> list) {
                        return (List<PlacementModifier>) list;
                    }
                } catch (Exception ignored) {}
            }
        }
        
        try {
            Method method = feature.getClass().getMethod("placement");
            Object result = method.invoke(feature);
            if (result instanceof List<?> list) {
                return (List<PlacementModifier>) list;
            }
        } catch (Exception ignored) {}
        
        return null;
    }

    /**
     * Finds the first IntProvider field, first in the class itself and then in its direct
     * superclass, and replaces the provider with a new one. A ConstantInt 3 scaled by 1.5 gives
     * round(4.5)=5. A UniformInt [2,5] scaled by 0.3 gives [round(0.6)=1, round(1.5)=2]. Results
     * are floored at 0, and max is floored at the new min. Any other provider type is left
     * unchanged.
     */
    private static void modifyCount(CountPlacement countPlacement, float multiplier) {
        try {
            Class<?> countClass = countPlacement.getClass();
            Field countField = findFieldOfType(countClass, IntProvider.class);
            
            if (countField == null) {
                countField = findFieldOfType(countClass.getSuperclass(), IntProvider.class);
            }
            
            if (countField == null) {
                LOGGER.warn("GenGui: Could not find count field in CountPlacement");
                return;
            }
            
            countField.setAccessible(true);
            IntProvider provider = (IntProvider) countField.get(countPlacement);
            
            if (provider instanceof ConstantInt ci) {
                int newVal = Math.max(0, Math.round(ci.m_146499_() * multiplier));
                setObjField(countPlacement, countField, ConstantInt.m_146483_(newVal));
            } else if (provider instanceof UniformInt ui) {
                int newMin = Math.max(0, Math.round(ui.m_142739_() * multiplier));
                int newMax = Math.max(newMin, Math.round(ui.m_142737_() * multiplier));
                setObjField(countPlacement, countField, 
                    UniformInt.m_146622_(newMin, newMax));
            }
            
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to modify CountPlacement", e);
        }
    }
    
    /**
     * Checks the origin first, then samples rings of points at y=64. The radius starts at 48 and
     * grows by min(48, radius/4): 48, 60, 75, 93, 116, 145, 181, 226, then +48 each time. Each
     * ring has max(8, min(32, radius/24)) points, so 8 up to radius 215 and 32 from 768. The first
     * match wins, starting at angle 0. Sampling errors skip that point rather than ending the
     * search.
     */
    private static BlockPos findBiomePosition(ServerLevel level, 
                                              ResourceKey<Biome> biomeKey, 
                                              BlockPos origin, 
                                              int maxRadius) {
        try {
            Holder<Biome> originBiome = level.m_204166_(origin);
            if (originBiome.m_203565_(biomeKey)) {
                return origin;
            }
        } catch (Exception e) {
            LOGGER.debug("GenGui: Error checking origin biome", e);
        }

        int radiusStep = 48;
        
        for (int radius = radiusStep; radius <= maxRadius; radius += Math.min(radiusStep, radius / 4)) {
            int steps = Math.max(8, Math.min(32, radius / 24));
            
            for (int i = 0; i < steps; i++) {
                double angle = 2 * Math.PI * i / steps;
                // The (int) casts truncate toward zero, so the offsets for negative cos or sin
                // round toward the origin.
                int x = origin.m_123341_() + (int)(radius * Math.cos(angle));
                int z = origin.m_123343_() + (int)(radius * Math.sin(angle));
                
                try {
                    Holder<Biome> biome = 
                        level.m_204166_(new BlockPos(x, 64, z));
                    if (biome.m_203565_(biomeKey)) {
                        LOGGER.debug("GenGui: Found biome at radius {}", radius);
                        return new BlockPos(x, 64, z);
                    }
                } catch (Exception e) {
                    // Keep searching
                }
            }
        }
        
        return null;
    }

    /**
     * Looks up the field by name, with findDeclaredField's positional fallback, and writes the int
     * at its object offset through Unsafe, going around normal field access. If no field is found,
     * it returns without writing.
     */
    private static void setIntField(Object obj, String fieldName, int value) {
        if (!UNSAFE_AVAILABLE) {
            LOGGER.warn("GenGui: Cannot set field - Unsafe not available");
            return;
        }
        try {
            Field field = findDeclaredField(obj.getClass(), fieldName);
            if (field == null) return;
            long offset = (long) FIELD_OFFSET.invoke(UNSAFE, field);
            PUT_INT.invoke(UNSAFE, obj, offset, value);
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to set int field '{}'", fieldName, e);
        }
    }

    /**
     * The caller supplies the Field, so no lookup happens here. The value is written by offset
     * through Unsafe.putObject.
     */
    private static void setObjField(Object obj, Field field, Object value) {
        if (!UNSAFE_AVAILABLE) {
            LOGGER.warn("GenGui: Cannot set object field - Unsafe not available");
            return;
        }
        try {
            long offset = (long) FIELD_OFFSET.invoke(UNSAFE, field);
            PUT_OBJECT.invoke(UNSAFE, obj, offset, value);
        } catch (Exception e) {
            LOGGER.error("GenGui: Failed to set object field", e);
        }
    }

    /**
     * Searches the class and its superclasses by name, stopping before Object. For spacing or
     * separation only, if that fails, it picks int-typed fields by position within each class: the
     * first int is spacing and the second is separation. With declared fields [a:int, b:String,
     * c:int], spacing maps to a and separation to c. The position count restarts for each class.
     */
    private static Field findDeclaredField(Class<?> clazz, String name) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        
        if ("spacing".equals(name) || "separation".equals(name)) {
            c = clazz;
            while (c != null && c != Object.class) {
                int idx = 0;
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == int.class) {
                        if (("spacing".equals(name) && idx == 0) ||
                            ("separation".equals(name) && idx == 1)) {
                            f.setAccessible(true);
                            return f;
                        }
                        idx++;
                    }
                }
                c = c.getSuperclass();
            }
        }
        
        LOGGER.debug("GenGui: Field '{}' not found in {}", name, clazz.getSimpleName());
        return null;
    }
    
    /**
     * Searches only the given class, not its superclasses, and returns the first assignable field.
     * A null class returns null, which lets modifyCount pass getSuperclass() straight in.
     */
    private static Field findFieldOfType(Class<?> clazz, Class<?> type) {
        if (clazz == null) return null;
        for (Field f : clazz.getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }
}
