// Stand-in for Minecraft's SimpleParticleType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

// A particle type without settings: the type is its own options.
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final MapCodec<SimpleParticleType> codec = new MapCodec<>() {
        @Override
        public void encode(SimpleParticleType value, JsonObject out) {
        }

        @Override
        public SimpleParticleType decode(JsonObject in) {
            return SimpleParticleType.this;
        }
    };
    private final StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec = StreamCodec.unit(this);

    protected SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    @Override
    public MapCodec<SimpleParticleType> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() {
        return streamCodec;
    }
}
