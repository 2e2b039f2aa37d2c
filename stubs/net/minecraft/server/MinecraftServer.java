// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

/** The integrated server of a new world, with the world's built-in data. */
public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;
    private Difficulty difficulty = Difficulty.NORMAL;

    public MinecraftServer() {
        Registry<Biome> biomes = new Registry<>(Registries.f_256952_);
        // Twenty biomes are registered here, fewer than the game's overworld has.
        for (String id : List.of("plains", "forest", "birch_forest", "dark_forest", "desert", "snowy_plains",
                "windswept_hills", "savanna", "ocean", "jungle", "taiga", "swamp", "mushroom_fields",
                "flower_forest", "badlands", "cherry_grove", "mangrove_swamp", "ice_spikes", "stony_shore",
                "deep_dark")) {
            biomes.register(id, new Biome());
        }

        Registry<StructureSet> structureSets = new Registry<>(Registries.f_256998_);
        structureSet(structureSets, "villages", 34, 8);
        structureSet(structureSets, "desert_pyramids", 32, 8);
        structureSet(structureSets, "jungle_temples", 32, 8);
        structureSet(structureSets, "ocean_monuments", 32, 5);
        structureSet(structureSets, "woodland_mansions", 80, 20);
        structureSet(structureSets, "pillager_outposts", 32, 8);
        structureSet(structureSets, "ruined_portals", 40, 15);
        structureSet(structureSets, "shipwrecks", 24, 4);
        structureSet(structureSets, "igloos", 32, 8);
        structureSet(structureSets, "swamp_huts", 32, 8);
        structureSet(structureSets, "ancient_cities", 24, 8);
        structureSet(structureSets, "trail_ruins", 34, 8);

        Registry<PlacedFeature> features = new Registry<>(Registries.f_256988_);
        feature(features, "ore_diamond", ConstantInt.m_146483_(7));
        feature(features, "ore_diamond_buried", ConstantInt.m_146483_(4));
        feature(features, "ore_gold", ConstantInt.m_146483_(4));
        feature(features, "ore_gold_lower", UniformInt.m_146622_(0, 1));
        feature(features, "ore_iron_upper", ConstantInt.m_146483_(90));
        feature(features, "ore_iron_middle", ConstantInt.m_146483_(10));
        feature(features, "ore_iron_small", ConstantInt.m_146483_(10));
        feature(features, "ore_emerald", ConstantInt.m_146483_(100));
        feature(features, "ore_lapis", ConstantInt.m_146483_(2));
        feature(features, "ore_lapis_buried", ConstantInt.m_146483_(4));
        feature(features, "ore_redstone", ConstantInt.m_146483_(4));
        feature(features, "ore_redstone_lower", ConstantInt.m_146483_(8));
        feature(features, "ore_coal_upper", ConstantInt.m_146483_(30));
        feature(features, "ore_coal_lower", ConstantInt.m_146483_(20));
        feature(features, "ore_copper", ConstantInt.m_146483_(16));
        feature(features, "ore_copper_large", ConstantInt.m_146483_(16));
        feature(features, "ore_dirt", ConstantInt.m_146483_(7));

        registryAccess = new RegistryAccess(biomes, structureSets, features);
        overworld = new ServerLevel(biomes);
    }

    private static void structureSet(Registry<StructureSet> registry, String id, int spacing, int separation) {
        registry.register(id, new StructureSet(new RandomSpreadStructurePlacement(spacing, separation)));
    }

    private static void feature(Registry<PlacedFeature> registry, String id, IntProvider count) {
        // Each placed feature here carries a count placement alone; the game's ore features also
        // carry height ranges, spreading and biome filters.
        registry.register(id, new PlacedFeature(List.of(new CountPlacement(count))));
    }

    /** Starts the server: about to start, then started. */
    public void start() {
        // Only two lifecycle events go out here; Forge also posts ServerStartingEvent between
        // them, once the worlds have loaded.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** The player joins at the world spawn. */
    public void logIn(ServerPlayer player) {
        BlockPos spawn = overworld.m_220360_();
        player.m_8999_(overworld, spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_(), 0, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void tickPlayer(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // Only the tick counter moves between the two events; the game's player tick also updates
        // movement, food and health there.
        player.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public void logOut(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    public GameRules m_129900_() { return gameRules; }

    /** Sets the difficulty; whether it is forced is not kept. */
    public void m_129827_(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    public Difficulty difficulty() { return difficulty; }

    public ServerLevel m_129783_() { return overworld; }

    public RegistryAccess m_206579_() { return registryAccess; }
}
