// Stand-in for Minecraft's DataComponentType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface DataComponentType<T> {
    // How the value is saved; null for a component that is not saved.
    Codec<T> codec();

    // How the value is sent to the client; null for a component that is not synchronized.
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() {
        return codec() == null;
    }

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            return new Simple<>(codec, streamCodec);
        }
    }

    record Simple<T>(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) implements DataComponentType<T> {
        // Records compare by value; component types are compared by identity, as in the game.
        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public String toString() {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
            return id == null ? "DataComponentType[unregistered]" : id.toString();
        }
    }
}
