// Stand-in for Minecraft's TextureSheetParticle: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

// A particle drawn as one textured quad (SingleQuadParticle collapsed into it); the sprite is a texture id.
public abstract class TextureSheetParticle extends Particle {
    protected ResourceLocation sprite;
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    protected void setSpriteFromAge(SpriteSet sprites) {
        if (isAlive()) {
            sprite = sprites.get(age, lifetime);
        }
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }
}
