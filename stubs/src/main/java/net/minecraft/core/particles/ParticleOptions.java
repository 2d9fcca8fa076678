// Stand-in for Minecraft's ParticleOptions: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

// One particle to make: its type and whatever settings the type has.
public interface ParticleOptions {
    ParticleType<?> getType();
}
