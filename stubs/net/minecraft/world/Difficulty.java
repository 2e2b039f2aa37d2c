// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world;

import java.util.Locale;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    /** By id 0..3. */
    public static Difficulty m_19029_(int id) { return values()[id]; }

    public String m_19036_() { return name().toLowerCase(Locale.ROOT); }
}
