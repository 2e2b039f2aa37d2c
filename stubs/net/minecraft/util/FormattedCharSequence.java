// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.util;

/** One wrapped line of text. */
public record FormattedCharSequence(String text) {}
