/*
 * Mixin invoker that lets callers invoke Particle's protected setAlpha on a Particle cast to this
 * interface.
 */
package net.ap.lotm.mixin.client;

import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Particle.class)
public interface ParticleAccessor {
    @Invoker("setAlpha")
    void invokeSetAlpha(float alpha);
}
