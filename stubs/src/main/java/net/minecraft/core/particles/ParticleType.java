// Stand-in for Minecraft's ParticleType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

// A kind of particle, registered in BuiltInRegistries.PARTICLE_TYPE; its codecs read and write its options.
public abstract class ParticleType<T extends ParticleOptions> {
    // overrideLimiter: shown even past the game's particle limit (there is no limit here).
    protected ParticleType(boolean overrideLimiter) {
    }

    public abstract MapCodec<T> codec();

    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
