/*
 * Short-lived client-side particle of 20 ticks whose velocity is a tenth of the spawn speed and
 * whose color is the options color darkened by a random amount. The Provider keeps the sprite set
 * from construction and builds one flame per spawn request.
 */
package net.ap.lotm.particle.particles;

import net.ap.lotm.particle.options.LotmFlameOptions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;

import org.jetbrains.annotations.Nullable;

public class LotmFlame extends DustParticleBase<LotmFlameOptions> {
    protected LotmFlame(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet, LotmFlameOptions options) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, options, spriteSet);
        this.friction = 0.96F;
        // Assigns rather than adds, so any velocity set by the superclass constructor is dropped;
        // a spawn speed of 0.5 gives 0.05.
        this.xd = xSpeed * 0.1F;
        this.yd = ySpeed * 0.1F;
        this.zd = zSpeed * 0.1F;
        this.lifetime = 20;
        this.setSpriteFromAge(spriteSet);

        // One brightness in [0.6, 1.0) is shared by all three channels, and randomizeColor adds a
        // separate factor in [0.8, 1.0) per channel, so each channel lands in [0.48, 1.0) of its
        // base; e.g. base 1.0, brightness 0.8 and factor 0.9 give 0.72.
        float brightness = this.random.nextFloat() * 0.4F + 0.6F;

        this.rCol = this.randomizeColor(options.getColor().x(), brightness);
        this.gCol = this.randomizeColor(options.getColor().y(), brightness);
        this.bCol = this.randomizeColor(options.getColor().z(), brightness);
    }

    protected float randomizeColor(float base, float multiplier) {
        return (this.random.nextFloat() * 0.2F + 0.8F) * base * multiplier;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<LotmFlameOptions> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public @Nullable Particle createParticle(LotmFlameOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new LotmFlame(level, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, type);
        }
    }
}
