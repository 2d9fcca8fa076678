/*
 * Client-side particle that drifts slowly, slows by friction each tick and lives 80 ticks, drawn
 * with the translucent sheet in exactly the color its options carry. The nested Provider keeps the
 * sprite set it is built with and constructs one particle per spawn request, handing the options
 * in as the color source.
 */
package net.ap.lotm.particle.particles;

import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;

import org.jetbrains.annotations.Nullable;

public class LotmCircle extends DustParticleBase<LotmCircleOptions> {
    private final SpriteSet spriteSet;

    protected LotmCircle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet, LotmCircleOptions options) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, options, spriteSet);
        this.friction = 0.96F;
        // Shrinks whatever velocity the superclass constructor set to a tenth, then adds the
        // requested speed on top; e.g. an inherited 0.2 with xSpeed 0.5 becomes 0.02 + 0.5 = 0.52.
        this.xd *= 0.1F;
        this.yd *= 0.1F;
        this.zd *= 0.1F;
        this.xd += xSpeed;
        this.yd += ySpeed;
        this.zd += zSpeed;
        this.spriteSet = spriteSet;
        this.lifetime = 80;
        this.setSpriteFromAge(spriteSet);

        float brightness = this.random.nextFloat() * 0.4F + 0.6F;

        // Color channels are taken straight from the options vector, so every circle spawned with
        // one option set shares one color.
        this.rCol = options.getColor().x();
        this.gCol = options.getColor().y();
        this.bCol = options.getColor().z();
    }

    protected float randomizeColor(float coordMultiplier, float multiplier) {
        return (this.random.nextFloat() * 0.2F + 0.8F) * coordMultiplier * multiplier;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<LotmCircleOptions> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public @Nullable Particle createParticle(LotmCircleOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new LotmCircle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, type);
        }
    }
}
