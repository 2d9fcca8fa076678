// Stand-in for Minecraft's ScalableParticleOptionsBase: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

// Options of a particle drawn at a scale (0.01 to 4, as in the game).
public abstract class ScalableParticleOptionsBase implements ParticleOptions {
    protected static final Codec<Float> SCALE = new Codec<>() {
        @Override
        public JsonElement encode(Float value) {
            return FLOAT.encode(value);
        }

        @Override
        public Float decode(JsonElement json) {
            float scale = FLOAT.decode(json);
            // An out-of-range scale throws here, while the game's codec returns a DataResult
            // error.
            if (scale < 0.01F || scale > 4.0F) {
                throw new IllegalArgumentException("Value " + scale + " outside of range [0.01:4.0]");
            }
            return scale;
        }
    };

    private final float scale;

    public ScalableParticleOptionsBase(float scale) {
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    public float getScale() {
        return scale;
    }
}
