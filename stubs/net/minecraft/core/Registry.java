// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Entries in the order they were registered. */
public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; }

    public ResourceKey<Registry<T>> key() { return key; }

    public void register(String id, T value) {
        ResourceLocation location = new ResourceLocation(id);
        // A repeated id here replaces the entry and keeps its first place; the game's registries
        // reject a duplicate key.
        entries.put(location, new Holder.Reference<>(ResourceKey.m_135785_(key, location), value));
    }

    public Optional<T> m_6612_(ResourceLocation location) {
        return Optional.ofNullable(entries.get(location)).map(Holder.Reference::m_203334_);
    }

    public Stream<Holder.Reference<T>> m_203611_() { return entries.values().stream(); }
}
