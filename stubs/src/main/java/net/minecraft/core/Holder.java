// Stand-in for Minecraft's Holder: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceLocation id) {
        return unwrapKey().map(k -> k.location().equals(id)).orElse(false);
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    default String getRegisteredName() {
        return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]");
    }

    // Holders of the same registry entry are equal, whichever kind (as NeoForge's DeferredHolder does).
    static boolean sameEntry(Holder<?> a, Object b) {
        return a == b || b instanceof Holder<?> h && a.unwrapKey().isPresent() && a.unwrapKey().equals(h.unwrapKey());
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        /**
         * Here value() never throws, whereas in the game a reference can be unbound and value()
         * then throws.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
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
            // The game's Reference also prints its value.
            return "Reference{" + key.location() + "}";
        }
    }
}
