// Stand-in for NeoForge's DeferredHolder: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each get() looks the key up in the bound registry again, or in BuiltInRegistries.byKey when none
 * was bound, and keeps nothing between calls, unlike NeoForge, which binds once and holds a
 * Holder.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Registry<R> registry;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    void bind(Registry<R> registry) {
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Registry<R> reg = registry != null ? registry : BuiltInRegistries.byKey(ResourceKey.createRegistryKey(key.registry()));
        if (!reg.containsKey(key.location())) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return (T) reg.get(key.location());
    }

    @Override
    public T value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        return Holder.sameEntry(this, o);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
