// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.eventbus.api;

public class Event {}
