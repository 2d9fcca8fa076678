// Stand-in for NeoForge's RegistryBuilder: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private ResourceLocation defaultKey;
    private boolean sync;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public RegistryBuilder<T> sync(boolean sync) {
        this.sync = sync;
        return this;
    }

    public RegistryBuilder<T> defaultKey(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
        return this;
    }

    public Registry<T> create() {
        return new MappedRegistry<>(key, defaultKey);
    }
}
