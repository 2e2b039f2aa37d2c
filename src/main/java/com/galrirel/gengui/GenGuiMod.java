/*
 * Forge mod entry point: constructing it registers the static event handlers of WorldGenHandler on
 * the Forge event bus, then logs that the mod has started.
 */
package com.galrirel.gengui;

import com.mojang.logging.LogUtils;
import com.galrirel.gengui.world.WorldGenHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(GenGuiMod.MODID)
public class GenGuiMod {

    public static final String MODID = "gengui";
    public static final Logger LOGGER = LogUtils.getLogger();

    public GenGuiMod() {
        MinecraftForge.EVENT_BUS.register(WorldGenHandler.class);
        LOGGER.info("GenGui mod initialized! Custom world generation settings enabled.");
    }
}
