// Stand-in for Minecraft's ParticleTypes: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

// The vanilla particle types the mod uses, registered as minecraft:<name>.
public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = register("cloud", false);
    public static final SimpleParticleType FLAME = register("flame", false);
    public static final SimpleParticleType SNOWFLAKE = register("snowflake", false);
    public static final SimpleParticleType FLASH = register("flash", false);
    public static final SimpleParticleType HEART = register("heart", false);
    public static final ParticleType<BlockParticleOption> BLOCK = registerBlock("block");
    public static final ParticleType<BlockParticleOption> FALLING_DUST = registerBlock("falling_dust");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(overrideLimiter));
    }

    private static ParticleType<BlockParticleOption> registerBlock(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new ParticleType<BlockParticleOption>(false) {
            @Override
            public MapCodec<BlockParticleOption> codec() {
                return BlockParticleOption.codec(this);
            }

            @Override
            public StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec() {
                return BlockParticleOption.streamCodec(this);
            }
        });
    }
}
