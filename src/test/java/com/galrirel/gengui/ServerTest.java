/*
 * Checks the mod's server-side handlers. Each test sets values and pending flags on the shared
 * WorldGenConfig, starts a MinecraftServer, and reads back structure placements, ore counts, game
 * rules, difficulty, time, spawn point and player state. The tests also expect each pending flag
 * to be cleared once handled, so its effect happens once per Apply. placement and count look
 * entries up in the server's registries and fail through orElseThrow when an id is absent.
 */
package com.galrirel.gengui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrirel.gengui.config.WorldGenConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The server-side handlers, as a new world starts and players join, with the pending steps that Apply sets. */
class ServerTest extends GameTestBase {

    private static WorldGenConfig config() { return WorldGenConfig.get(); }

    /**
     * The tests read results only after start() returns, expecting the handlers to have run during
     * it.
     */
    private static MinecraftServer startedServer() {
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    private static List<Integer> placement(MinecraftServer server, String id) {
        // The structure set's placement is cast to the random-spread kind; a set placed another
        // way would throw ClassCastException.
        RandomSpreadStructurePlacement p = (RandomSpreadStructurePlacement) server.m_206579_()
            .m_175515_(Registries.f_256998_).m_6612_(new ResourceLocation(id)).orElseThrow().f_210004_();
        // The result is [spacing, separation].
        return List.of(p.spacing(), p.separation());
    }

    private static String count(MinecraftServer server, String id) {
        // Only the first placement modifier is read, so that modifier must be the count one. A
        // ranged count prints like "[0-3]".
        return ((CountPlacement) server.m_206579_().m_175515_(Registries.f_256988_)
            .m_6612_(new ResourceLocation(id)).orElseThrow().placement().get(0)).count().toString();
    }

    @Test
    void modRegistersItsServerHandler() {
        config().needsGamerules = true;
        // The event is posted straight on the bus with no start(), so the flag can only be cleared
        // by a handler registered when GameTestBase loaded the mod.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(new MinecraftServer()));
        assertFalse(config().needsGamerules);
    }

    @Test
    void aboutToStartRewritesStructuresAndOresOncePerApply() {
        config().settingsApplied = true;
        config().structureDensity = 2;
        config().villageSeparation = 20;
        config().diamondMultiplier = 1.5f;
        config().goldMultiplier = 3;
        config().lapisMultiplier = 0.1f;
        MinecraftServer server = startedServer();
        // 34 / 2 = 17. A separation of 20 would not be below 17, so it is cut to 16.
        assertEquals(List.of(17, 16), placement(server, "villages"), "34 / 2, and the separation kept below it");
        // Mansions halve to 40, and 20 is already below that, so it stays.
        assertEquals(List.of(40, 20), placement(server, "woodland_mansions"));
        assertEquals("11", count(server, "ore_diamond"));
        assertEquals("6", count(server, "ore_diamond_buried"));
        assertEquals("12", count(server, "ore_gold"));
        assertEquals("[0-3]", count(server, "ore_gold_lower"));
        // 0.1 drives the buried lapis count down to 0.
        assertEquals("0", count(server, "ore_lapis_buried"));
        // No iron or dirt multiplier is set, and those counts are expected at 90 and 7.
        assertEquals("90", count(server, "ore_iron_upper"));
        assertEquals("7", count(server, "ore_dirt"));

        assertFalse(config().settingsApplied);
        // The first start cleared settingsApplied, so a second server keeps the defaults 34 and 8.
        assertEquals(List.of(34, 8), placement(startedServer(), "villages"));
    }

    @Test
    void startedAppliesRulesClampedDifficultyAndStartTime() {
        config().needsGamerules = true;
        config().keepInventory = true;
        config().randomTickSpeed = 10;
        config().sendCommandFeedback = false;
        // 7 is above the top difficulty and is expected to clamp to HARD; -1 below is expected to
        // clamp to PEACEFUL.
        config().startDifficulty = 7;
        config().startTime = 6000;
        MinecraftServer server = startedServer();
        GameRules rules = server.m_129900_();
        assertTrue(rules.m_46170_(GameRules.f_46133_).get());
        assertEquals(10, rules.m_46170_(GameRules.f_46143_).get());
        assertFalse(rules.m_46170_(GameRules.f_46144_).get());
        assertEquals(Difficulty.HARD, server.difficulty());
        assertEquals(6000, server.m_129783_().dayTime());

        // Set again because the previous start cleared it.
        config().needsGamerules = true;
        config().startDifficulty = -1;
        assertEquals(Difficulty.PEACEFUL, startedServer().difficulty());
    }

    @Test
    void firstPlayerIsMovedIntoTheSpawnBiomeHealedAndInvulnerableFor100Ticks() {
        config().spawnBiome = "minecraft:jungle";
        config().needsSpawnBiomeTeleport = true;
        MinecraftServer server = startedServer();
        ServerLevel level = server.m_129783_();
        BlockPos spawn = level.m_220360_();
        assertTrue(level.m_204166_(spawn).m_203565_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("jungle"))));

        ServerPlayer player = new ServerPlayer("first");
        // The player is hurt and hungry first, so the refill to 20 health, 20 food and 5
        // saturation can be seen.
        player.m_21153_(4);
        player.m_36324_().m_38705_(3);
        player.m_36324_().m_38717_(0);
        server.logIn(player);
        int x = spawn.m_123341_(), z = spawn.m_123343_();
        // The expected y is one above the surface, and the surface is raised to at least 64: a
        // heightmap value of 50 gives y 65. x and z are the centre of the spawn block.
        int surface = Math.max(64, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z));
        assertEquals(List.of(x + 0.5, surface + 1.0, z + 0.5), List.of(player.x(), player.y(), player.z()));
        assertEquals(20, player.health());
        assertEquals(20, player.m_36324_().foodLevel());
        assertEquals(5, player.m_36324_().saturation());

        // After 99 ticks the player must still be invulnerable; the 100th tick ends it.
        for (int i = 0; i < 99; i++) server.tickPlayer(player);
        assertTrue(player.m_20147_());
        server.tickPlayer(player);
        assertFalse(player.m_20147_());
    }

    @ParameterizedTest
    @ValueSource(strings = {"minecraft:nether_wastes", "Not A Biome"})
    void spawnStaysWhenTheBiomeIsMissingOrMalformed(String biome) {
        config().spawnBiome = biome;
        config().needsSpawnBiomeTeleport = true;
        MinecraftServer server = new MinecraftServer();
        // The spawn is read before start(), so assertSame shows the very same object is kept, not
        // merely an equal position.
        BlockPos spawn = server.m_129783_().m_220360_();
        server.start();
        assertSame(spawn, server.m_129783_().m_220360_());
        // The flag is cleared even though no move took place, so it is not retried.
        assertFalse(config().needsSpawnBiomeTeleport);
    }

    @Test
    void starterKitAndXpGoToTheFirstPlayerOnly() {
        config().needsStarterKit = true;
        config().needsStartXp = true;
        config().startXpLevels = 5;
        MinecraftServer server = startedServer();
        ServerPlayer first = new ServerPlayer("first");
        ServerPlayer second = new ServerPlayer("second");
        // The kit and XP flags are used up by the first login, so the second player gets neither.
        server.logIn(first);
        server.logIn(second);
        assertEquals("[1 stone_sword, 1 stone_pickaxe, 1 stone_axe, 16 bread, 32 torch]", first.m_150109_().items().toString());
        assertEquals(5, first.experienceLevel());
        assertTrue(second.m_150109_().items().isEmpty());
        assertEquals(0, second.experienceLevel());
    }

    @Test
    void loggingOutEndsAPendingInvulnerability() {
        config().spawnBiome = "minecraft:jungle";
        config().needsSpawnBiomeTeleport = true;
        MinecraftServer server = startedServer();
        ServerPlayer player = new ServerPlayer("leaver");
        server.logIn(player);
        assertTrue(player.m_20147_());
        // The test expects logging out to end the 100-tick invulnerability at once.
        server.logOut(player);
        assertFalse(player.m_20147_());
    }

    @Test
    void effectiveValuesStayWithinTheirBounds() {
        WorldGenConfig c = new WorldGenConfig();
        c.structureDensity = 1.5f;
        // 34 / 1.5 ≈ 22.67, which comes out as 23.
        assertEquals(23, c.getEffectiveSpacing(34));
        c.structureDensity = 20;
        // 20 / 20 = 1, but 2 is the lowest spacing returned.
        assertEquals(2, c.getEffectiveSpacing(20));
        // A separation of 8 is not below a spacing of 5, so it becomes 4, one less. With spacing 2
        // it becomes 1.
        assertEquals(4, c.getEffectiveSeparation(8, 5));
        assertEquals(1, c.getEffectiveSeparation(8, 2));
        c.oreDensity = 1.5f;
        // The ore multiplier 2.0 is scaled by oreDensity 1.5, giving 3.0.
        assertEquals(3.0f, c.getEffectiveOreMultiplier(2.0f));
    }
}
