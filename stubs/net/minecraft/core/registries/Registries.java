// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Only three of the game's registry keys are given here.
 */
public class Registries {
    public static final ResourceKey<Registry<Biome>> f_256952_ =
        ResourceKey.createRegistryKey(new ResourceLocation("worldgen/biome"));
    public static final ResourceKey<Registry<StructureSet>> f_256998_ =
        ResourceKey.createRegistryKey(new ResourceLocation("worldgen/structure_set"));
    public static final ResourceKey<Registry<PlacedFeature>> f_256988_ =
        ResourceKey.createRegistryKey(new ResourceLocation("worldgen/placed_feature"));
}
