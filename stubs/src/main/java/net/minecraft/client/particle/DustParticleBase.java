// Stand-in for Minecraft's DustParticleBase: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ScalableParticleOptionsBase;

// A dust mote: slow (a tenth of the spread motion), sized and lived by the options' scale, animated by age.
public class DustParticleBase<T extends ScalableParticleOptionsBase> extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected DustParticleBase(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                               T options, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.friction = 0.96F;
        this.speedUpWhenYMotionIsBlocked = true;
        this.sprites = sprites;
        this.xd *= 0.1F;
        this.yd *= 0.1F;
        this.zd *= 0.1F;
        this.quadSize *= 0.75F * options.getScale();
        int frames = (int) (8.0 / (random.nextFloat() * 0.8 + 0.2));
        this.lifetime = (int) Math.max(frames * options.getScale(), 1.0F);
        setSpriteFromAge(sprites);
    }

    protected float randomizeColor(float coordMultiplier, float multiplier) {
        return (random.nextFloat() * 0.2F + 0.8F) * coordMultiplier * multiplier;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    @Override
    public void tick() {
        super.tick();
        setSpriteFromAge(sprites);
    }
}
