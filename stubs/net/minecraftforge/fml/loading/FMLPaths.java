// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** Set by the start (or a test) before the mod runs. */
    private static Path gameDir;

    public static void setGameDir(Path dir) { gameDir = dir; }

    /** The config folder of the game folder. */
    public Path get() { return gameDir.resolve("config"); }
}
