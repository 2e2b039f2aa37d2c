// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
