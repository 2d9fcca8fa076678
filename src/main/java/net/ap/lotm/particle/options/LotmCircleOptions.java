/*
 * Particle options carrying a colour vector, plus the scale inherited from
 * ScalableParticleOptionsBase, for the particle type registered as LOTM_CIRCLE. CODEC reads and
 * writes them as the named fields color and scale. STREAM_CODEC writes the colour vector and then
 * the scale as a float for network transfer. Both rebuild objects through the constructor, so its
 * argument order must match.
 */
package net.ap.lotm.particle.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.ap.lotm.register.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ScalableParticleOptionsBase;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class LotmCircleOptions extends ScalableParticleOptionsBase implements ParticleOptions {
    public static final Vector3f REDSTONE_PARTICLE_COLOR = Vec3.fromRGB24(16711680).toVector3f();
    /**
     * Preset at scale 1 that shares the REDSTONE_PARTICLE_COLOR vector; getColor returns that
     * stored vector itself, so changing it would change this preset too.
     */
    public static final LotmCircleOptions REDSTONE = new LotmCircleOptions(REDSTONE_PARTICLE_COLOR, 1);
    public static final MapCodec<LotmCircleOptions> CODEC =
            RecordCodecBuilder.mapCodec(
                    instance -> instance.group(
                                    ExtraCodecs.VECTOR3F.fieldOf("color").forGetter(particleConfiguration -> particleConfiguration.color
                                    ),
                                    SCALE.fieldOf("scale").forGetter(ScalableParticleOptionsBase::getScale)
                            )
                            .apply(instance, LotmCircleOptions::new)
            );
    /**
     * Field order here, colour then scale, sets the wire layout; sender and receiver must decode
     * in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LotmCircleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VECTOR3F,
            options -> options.color,
            ByteBufCodecs.FLOAT,
            ScalableParticleOptionsBase::getScale,
        LotmCircleOptions::new
    );

    private final Vector3f color;

    public LotmCircleOptions(Vector3f color, float scale) {
        super(scale);
        this.color = color;
    }

    @Override
    public ParticleType<LotmCircleOptions> getType() {
        return ParticleRegistry.LOTM_CIRCLE.get();
    }

    public Vector3f getColor() {
        return this.color;
    }
}
