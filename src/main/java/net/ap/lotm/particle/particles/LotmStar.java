/*
 * Client-side particle with the same motion as the circle, drifting at a tenth of its inherited
 * velocity plus the spawn speed, slowing by friction and living 80 ticks, but with each color
 * channel randomly darkened. The Provider holds the sprite set and creates one star per spawn
 * request, passing the options in as the color source.
 */
package net.ap.lotm.particle.particles;

import net.ap.lotm.particle.options.LotmStarOptions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;

import org.jetbrains.annotations.Nullable;

public class LotmStar extends DustParticleBase<LotmStarOptions> {
    private final SpriteSet spriteSet;

    protected LotmStar(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet, LotmStarOptions options) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, options, spriteSet);
        // Friction 0.96 multiplies the velocity every tick, so about 44% of the starting speed is
        // left after 20 ticks.
        this.friction = 0.96F;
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

        this.rCol = randomizeColor(options.getColor().x(), brightness);
        this.gCol = randomizeColor(options.getColor().y(), brightness);
        this.bCol = randomizeColor(options.getColor().z(), brightness);
    }

    /**
     * Returns base times the shared brightness times a fresh factor in [0.8, 1.0); with base 0.5
     * and brightness 1.0 the result lies in [0.4, 0.5).
     */
    protected float randomizeColor(float coordMultiplier, float multiplier) {
        return (this.random.nextFloat() * 0.2F + 0.8F) * coordMultiplier * multiplier;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<LotmStarOptions> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public @Nullable Particle createParticle(LotmStarOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new LotmStar(level, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, type);
        }
    }
}
