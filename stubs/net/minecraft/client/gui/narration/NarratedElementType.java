// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui.narration;

public enum NarratedElementType { TITLE }
