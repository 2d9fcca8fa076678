/*
 * Holds a particle's options and its x, y and z velocity.
 */
package net.ap.lotm.projectile;

import net.minecraft.core.particles.ParticleOptions;

public record LotmProjectileParticle(ParticleOptions particleData, double xSpeed, double ySpeed, double zSpeed) {
}
