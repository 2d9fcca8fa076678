// Stand-in for Minecraft's ParticleRenderType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

// How a particle is drawn (the stand-in draws nothing; the name tells the kind).
public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = named("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = named("PARTICLE_SHEET_TRANSLUCENT");

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
