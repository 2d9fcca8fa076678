/*
 * Defines the expanding particle group that the Awe ability spawns, and registers it when client
 * setup runs. Each tick adds a ring of circle particles whose radius and colour grow with the
 * instance's life fraction. It also adds two star particles at random spots and stores a lifetime
 * of 6 for each one in the instance's per-particle data. Each render pass reads that lifetime,
 * scales each particle by it and counts it down, so tick and render share state through the
 * instance data.
 */
package net.ap.lotm.pathway.visionary;

import java.util.Random;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.particle.options.LotmStarOptions;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class VisionaryParticleGroups {

    /**
     * One generator is shared across all ticks of this group and picks the star positions.
     */
    private static Random random = new Random();

    public static final ParticleGroup VISIONARY_AWE = new ParticleGroup("visionary_awe", 20) {
        LotmStarOptions star = new LotmStarOptions(color(0x600000), 2);

        @Override
        public void tick(Minecraft mc, Vec3 origin, ParticleGroupInstance instance) {
            float progress = instance.getPercentLife();

            int maxRadius = 10;
            // Example: at progress 0.5 the ring radius is 5. The (int) cast binds to the radius
            // before the multiply, so a radius of 5.7 gives 5 * 36 = 180 points.
            float currentRadius = maxRadius * progress;

            LotmCircleOptions options = new LotmCircleOptions(lerpColor(0x400000, 0x806020, progress), 2);
            movingCircle(options, origin, currentRadius, (int) currentRadius * 36, 10, MotionType.UPWARDS, 0.1f + progress);

            for(int i = 0; i < 2; i++) {
                // nextFloat is in [0, 1), so each offset lies in (-10, 10]; the y position is also
                // raised by 1 below.
                float xOffset = maxRadius - random.nextFloat() * maxRadius * 2;
                float yOffset = maxRadius - random.nextFloat() * maxRadius * 2;
                float zOffset = maxRadius - random.nextFloat() * maxRadius * 2;

                double x = origin.x + xOffset;
                double y = origin.y + yOffset + 1;
                double z = origin.z + zOffset;

                Particle particle = mc.particleEngine.createParticle(star, x, y, z, 0, 0, 0);
                // Render reads this lifetime to size the star, and it lowers the value by one on
                // each pass.
                instance.putData(particle, "lifetime", 6);
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 origin, DeltaTracker delta, ParticleGroupInstance instance) {
            instance.forEach(particle -> {
                int lifetime = instance.getData(particle, "lifetime");
                // Trace: lifetime 6 gives p = 1 and scale (3 - 1) / 2 = 1. Lifetime 3 gives p =
                // 0.5, so the else branch yields 1.5. Lifetime 1 gives p ≈ 0.17 and (1 + 0.67) / 2
                // ≈ 0.83. At 0 the particle is skipped and is no longer counted down.
                float p = (float) lifetime / 6;

                if(lifetime <= 0)
                    return;

                if(p < 0.5) {
                    particle.scale((1 + 2 * (p / 0.5F)) / 2);
                } else {
                    particle.scale((3 - (p - 0.5F) / 0.5F) / 2);
                }

                lifetime--;
                instance.putData(particle, "lifetime", lifetime);
            });
        }
    };

    /**
     * The class-level subscriber annotation binds this method to the client setup event, which
     * registers the Awe group.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        VISIONARY_AWE.register();
    }

}
