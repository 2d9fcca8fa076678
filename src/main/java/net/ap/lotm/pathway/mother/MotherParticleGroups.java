/*
 * Defines the client-side particle effects started by the abilities and the projectile in this
 * package, and registers them during client setup. Three groups do all their work in onStart,
 * spraying circle particles around a point. Each particle's random offset is reused as its
 * velocity, so the particles burst outward. The poison-spit group instead emits one motionless
 * particle per tick. Every particle lives for 20 ticks.
 */
package net.ap.lotm.pathway.mother;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

/**
 * Lets the event system call register below on client setup for the lotm mod.
 */
@EventBusSubscriber(modid = "lotm")
public class MotherParticleGroups {
    /**
     * Shared circle particle options; the groups differ in how many particles they spawn and which
     * of these options they use.
     */
    private static final LotmCircleOptions YELLOW_CIRCLE_PARTICLE =
            new LotmCircleOptions(new Vector3f(0.4f, 0.8f, 0), 2);

    private static final LotmCircleOptions PINK_CIRCLE_PARTICLE =
            new LotmCircleOptions(new Vector3f(1f, 0.0f, 0.4f), 2);

    private static final LotmCircleOptions DARK_GREEN_CIRCLE_PARTICLE =
            new LotmCircleOptions(new Vector3f(0.0f, 0.4f, 0.1f), 2);

    public static final ParticleGroup MOTHER_GIVE_LIFE = new ParticleGroup("mother_give_life", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Math.random is in [0, 1), so each offset lies in (-0.5, 0.5]; for example, r = 0.2
            // gives 0.3. The same offset serves as the velocity, so particles move away from pos.
            for (int i = 0; i < 30; i++) {
                double xo = 0.5f - Math.random();
                double yo = 0.5f - Math.random();
                double zo = 0.5f - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                // Particles come from the client's particle engine, so this code only works where
                // Minecraft.getInstance is available.
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(YELLOW_CIRCLE_PARTICLE, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup MOTHER_TREATMENT = new ParticleGroup("mother_treatment", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 30; i++) {
                double xo = 0.5f - Math.random();
                double yo = 0.5f - Math.random();
                double zo = 0.5f - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                // Same 30-particle burst as MOTHER_GIVE_LIFE, using the pink options.
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(PINK_CIRCLE_PARTICLE, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup MOTHER_GROW = new ParticleGroup("mother_grow", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Spawns only five particles and reuses the pink options from MOTHER_TREATMENT; Grow
            // can start one such group for each of up to 363 blocks.
            for (int i = 0; i < 5; i++) {
                double xo = 0.5f - Math.random();
                double yo = 0.5f - Math.random();
                double zo = 0.5f - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                Particle particle = Minecraft.getInstance().particleEngine.createParticle(PINK_CIRCLE_PARTICLE, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    /**
     * Overrides tick instead of onStart, so it spawns one particle per tick at the given position
     * with zero velocity.
     */
    public static final ParticleGroup MOTHER_POISON_SPIT = new ParticleGroup("mother_poison_spit", 100) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Particle particle = Minecraft.getInstance().particleEngine.createParticle(DARK_GREEN_CIRCLE_PARTICLE, pos.x, pos.y, pos.z, 0, 0, 0);
            particle.setLifetime(20);
        }
    };

    /**
     * Called once at client setup and registers all four groups.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        MOTHER_GIVE_LIFE.register();
        MOTHER_TREATMENT.register();
        MOTHER_GROW.register();
        MOTHER_POISON_SPIT.register();
    }
}
