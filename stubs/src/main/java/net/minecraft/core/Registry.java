// Stand-in for Minecraft's Registry: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    boolean containsKey(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key);

    Holder.Reference<T> registerEntry(ResourceLocation id, T value);

    default Holder<T> wrapAsHolder(T value) {
        // An unregistered value throws NoSuchElementException here on a registry without a
        // default, whereas the game wraps such a value as a direct holder.
        return getHolder(getKey(value)).orElseThrow();
    }

    static <V, T extends V> T register(Registry<V> registry, String path, T value) {
        return register(registry, ResourceLocation.withDefaultNamespace(path), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.registerEntry(id, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, String path, T value) {
        return registry.registerEntry(ResourceLocation.withDefaultNamespace(path), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.registerEntry(id, value);
    }
}
