// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.sounds;

import com.mojang.logging.LogUtils;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

import org.slf4j.Logger;

/** Plays no sound: it logs each one. */
public class SoundManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    public void m_120367_(SimpleSoundInstance sound) {
        LOGGER.info("Sound {} at pitch {}", sound.sound().location(), sound.pitch());
    }
}
