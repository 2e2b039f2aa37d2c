// Stand-in for the game's launcher and the Forge loader (neither can be had here); see README.
package net.minecraft.client.main;

import com.galrirel.gengui.GenGuiMod;
import com.galrirel.gengui.client.ClientEventHandler;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Loads the mod as the loader does, opens the Create World screen, and drives it from commands
 * read from standard input, one to a line: click X Y, drag X1 Y1 X2 Y2, scroll X Y N, shot FILE,
 * create. The only argument is the game folder, run/ by default.
 */
public class Main {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;

    public static void main(String[] args) throws Exception {
        // Maven's -q sets the log level to error for the whole JVM; the mod's log is wanted.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        FMLPaths.setGameDir(Path.of(args.length > 0 ? args[0] : "run"));
        loadMods(GenGuiMod.class, ClientEventHandler.class);

        Minecraft.m_91087_().m_91268_().setGuiSize(WIDTH, HEIGHT);
        CreateWorldScreen screen = new CreateWorldScreen();
        Minecraft.m_91087_().setScreen(screen);

        int mouseX = 0, mouseY = 0;
        BufferedImage frame = drawFrames(screen, mouseX, mouseY);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] word = line.trim().split("\\s+");
            try {
                switch (word[0]) {
                    case "click" -> {
                        mouseX = Integer.parseInt(word[1]);
                        mouseY = Integer.parseInt(word[2]);
                        screen.mouseClicked(mouseX, mouseY, 0);
                        screen.mouseReleased(mouseX, mouseY, 0);
                    }
                    case "drag" -> {
                        int x1 = Integer.parseInt(word[1]), y1 = Integer.parseInt(word[2]);
                        mouseX = Integer.parseInt(word[3]);
                        mouseY = Integer.parseInt(word[4]);
                        screen.mouseClicked(x1, y1, 0);
                        screen.mouseDragged(mouseX, mouseY, 0, mouseX - x1, mouseY - y1);
                        screen.mouseReleased(mouseX, mouseY, 0);
                    }
                    case "scroll" -> {
                        mouseX = Integer.parseInt(word[1]);
                        mouseY = Integer.parseInt(word[2]);
                        screen.mouseScrolled(mouseX, mouseY, Integer.parseInt(word[3]));
                    }
                    case "shot" -> ImageIO.write(frame, "png", new File(word[1]));
                    case "create" -> create();
                    default -> {
                        System.out.println("Unknown command, skipped: " + line);
                        continue;
                    }
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("Malformed command, skipped: " + line);
                continue;
            }
            frame = drawFrames(screen, mouseX, mouseY);
        }
    }

    /** The loader's part: constructs each @Mod class, and registers each client-side subscriber. */
    public static void loadMods(Class<?>... classes) throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                // Every client subscriber goes on the Forge bus here, whatever its bus value;
                // Forge's loader registers subscribers that name the MOD bus on the mod's own bus
                // instead.
                MinecraftForge.EVENT_BUS.register(c);
            }
        }
    }

    /** About a third of a second of frames at about 60 a second; returns the last. */
    private static BufferedImage drawFrames(Screen screen, int mouseX, int mouseY) throws InterruptedException {
        BufferedImage frame = null;
        for (int i = 0; i < 20; i++) {
            frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
            screen.render(new GuiGraphics(frame), mouseX, mouseY, 0);
            Thread.sleep(16);
        }
        return frame;
    }

    /** What the screen's Create button does: starts a new world and has a player join it. */
    private static void create() {
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer player = new ServerPlayer("Player");
        server.logIn(player);
        System.out.println("Player joined: " + describe(player));
        for (int i = 0; i < 120; i++) server.tickPlayer(player);

        System.out.println("Structure sets:");
        server.m_206579_().m_175515_(Registries.f_256998_).m_203611_().forEach(set -> {
            RandomSpreadStructurePlacement p = (RandomSpreadStructurePlacement) set.m_203334_().f_210004_();
            System.out.printf("  %s spacing=%d separation=%d%n", set.m_205785_().m_135782_(), p.spacing(), p.separation());
        });
        System.out.println("Ore features:");
        server.m_206579_().m_175515_(Registries.f_256988_).m_203611_().forEach(feature -> {
            for (PlacementModifier modifier : feature.m_203334_().placement()) {
                if (modifier instanceof CountPlacement count) {
                    System.out.printf("  %s count=%s%n", feature.m_205785_().m_135782_(), count.count());
                }
            }
        });
        System.out.println("Game rules:");
        server.m_129900_().forEach((name, value) -> System.out.printf("  %s=%s%n", name, value));

        ServerLevel level = server.m_129783_();
        BlockPos spawn = level.m_220360_();
        Holder.Reference<Biome> biome = (Holder.Reference<Biome>) level.m_204166_(spawn);
        System.out.println("Difficulty: " + server.difficulty().m_19036_());
        System.out.println("Time of day: " + level.dayTime());
        System.out.printf("World spawn: %d %d %d in %s%n", spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_(),
            biome.m_205785_().m_135782_());
        System.out.println("Player after 120 ticks: " + describe(player));
        server.logOut(player);
    }

    private static String describe(ServerPlayer p) {
        return String.format("at %.1f %.1f %.1f, health %.1f, food %d, saturation %.1f, XP level %d, inventory %s, invulnerable %s",
            p.x(), p.y(), p.z(), p.health(), p.m_36324_().foodLevel(), p.m_36324_().saturation(),
            p.experienceLevel(), p.m_150109_().items(), p.m_20147_());
    }
}
