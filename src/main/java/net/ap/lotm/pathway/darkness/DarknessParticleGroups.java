/*
 * Defines a client-side particle group that draws six flat, concentric rings of circle particles
 * around a position, and registers it when the client setup event fires. All particles spawn at
 * once in onStart. Render is left empty, so the particles stay where they spawn until their
 * 20-tick lifetime ends.
 */
package net.ap.lotm.pathway.darkness;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class DarknessParticleGroups {
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        MIDNIGHT_POET_CIRCLE.register();
    }

    public static final ParticleGroup MIDNIGHT_POET_CIRCLE = new ParticleGroup("midnight_poet_circle", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 6;
            float color = 0;
            // Each ring adds 1 to the radius and 0.1 to the blue channel, so the rings run from
            // radius 7 in colour (1, 0, 0.1) to radius 12 in colour (1, 0, 0.6).
            for(int j = 0; j < 6; j++) {
                radius++;
                color += 0.1f;
                for (int i = 0; i < 72; i++) {
                    // Angle steps are 2π/36, or 10 degrees, and y stays at pos.y so every ring
                    // lies flat.
                    double intervalAngle = 2 * Math.PI * i / 36;
                    double x = pos.x + Math.cos(intervalAngle) * radius;
                    double y = pos.y;
                    double z = pos.z + Math.sin(intervalAngle) * radius;
                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0f, color), 1f);
                    Particle particle = mc.particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                    particle.setLifetime(20);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {

        }
    };
}
