/*
 * Holds a colour vector and a scale for the particle type registered as LOTM_FLAME, with DEFAULT
 * using FLAME_COLOR at scale 1. CODEC maps the named fields color and scale, and STREAM_CODEC
 * sends the colour vector followed by the scale float. Both codecs hand the decoded values to the
 * constructor in that order.
 */
package net.ap.lotm.particle.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.ap.lotm.register.ParticleRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ScalableParticleOptionsBase;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class LotmFlameOptions extends ScalableParticleOptionsBase {
    /**
     * Vec3.fromRGB24 unpacks the int into 0-1 channels, the same form that lerpColor and color
     * produce in ParticleGroup.
     */
    public static final Vector3f FLAME_COLOR = Vec3.fromRGB24(16729344).toVector3f();
    public static final LotmFlameOptions DEFAULT = new LotmFlameOptions(FLAME_COLOR, 1);
    public static final MapCodec<LotmFlameOptions> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                            ExtraCodecs.VECTOR3F.fieldOf("color").forGetter(particleOptions -> particleOptions.color),
                            SCALE.fieldOf("scale").forGetter(ScalableParticleOptionsBase::getScale)
                    )
                    .apply(instance, LotmFlameOptions::new)
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, LotmFlameOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VECTOR3F,
            options -> options.color,
            ByteBufCodecs.FLOAT,
            ScalableParticleOptionsBase::getScale,

            LotmFlameOptions::new
    );
    private final Vector3f color;

    public LotmFlameOptions(Vector3f color, float scale) {
        super(scale);
        this.color = color;
    }

    @Override
    public ParticleType<LotmFlameOptions> getType() {
        return ParticleRegistry.LOTM_FLAME.get();
    }

    /**
     * Returns the stored vector, not a copy, so DEFAULT's colour is shared by every caller.
     */
    public Vector3f getColor() {
        return this.color;
    }
}
