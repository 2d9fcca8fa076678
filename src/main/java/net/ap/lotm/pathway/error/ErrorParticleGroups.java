/*
 * Defines four client-side particle groups and registers each of them once on the client setup
 * event. PICK_POCKET and ABILITY_THIEF each spawn one outward-moving circle when an instance
 * starts. LOOT_VISION spawns a ring of 72 particles and pushes them outward each frame with an
 * easing curve. PROJECTILE_TEST spawns a new circle every tick rather than once. Marauder and
 * Swindler create instances of PICK_POCKET and LOOT_VISION, and ErrorProjectileTypes attaches
 * PROJECTILE_TEST to its TEST projectile.
 */
package net.ap.lotm.pathway.error;

import net.ap.lotm.particle.EasingTypes;
import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class ErrorParticleGroups {

    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        PICK_POCKET.register();
        LOOT_VISION.register();
        ABILITY_THIEF.register();
        PROJECTILE_TEST.register();
    }

    public static final ParticleGroup PICK_POCKET = new ParticleGroup("pick_pocket", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            ParticleGroup.movingCircle(ParticleTypes.CLOUD, pos, 0.5f, 36, 40, ParticleGroup.MotionType.OUTWARDS, 0.3f);
        }
    };

    public static final ParticleGroup LOOT_VISION = new ParticleGroup("loot_vision", 40) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The angle step is 2π/72, or 5 degrees, on a 0.5 radius; for example i = 18 gives
            // angle π/2, xo = 0 and zo = 0.5.
            for (int i = 0; i < 72; i++) {
                double intervalAngle = Math.PI * 2 * i / 72;
                double xo = Math.cos(intervalAngle) * 0.5;
                double zo = Math.sin(intervalAngle) * 0.5;
                double x = pos.x + xo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.8f, 0.6f, 0f), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y, z, 0, 0, 0);
                // Each particle's start point and unit-ring offset are stored on the instance so
                // render can recompute the position from the start each frame.
                instance.putData(particle, "origin", new Vec3(x, pos.y, z));
                instance.putData(particle, "offset", new Vec3(xo, 0, zo));
                particle.setLifetime(100);
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(particle -> {
                Vec3 origin = instance.getData(particle, "origin");
                Vec3 offset = instance.getData(particle, "offset");
                Vec3 pPos = particle.getPos();
                // The eased life fraction scales the offset by 10; if the easing reaches 1, a
                // particle ends 5 blocks beyond its start, 5.5 blocks from the center.
                float percentLife = instance.getPercentLife(deltaTracker);

                // The position is rebuilt from the stored origin rather than added to, so frames
                // never accumulate drift; y keeps the particle's current value.
                particle.setPos(origin.x + EasingTypes.OUT_SINE.apply(percentLife) * offset.x * 10, pPos.y, origin.z + EasingTypes.OUT_SINE.apply(percentLife) * offset.z * 10);
            });
        }
    };

    public static final ParticleGroup ABILITY_THIEF = new ParticleGroup("ability_thief", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.8f, 0.6f, 0f), 2f);
            ParticleGroup.movingCircle(particleType, pos, 0.5f, 36, 40, ParticleGroup.MotionType.OUTWARDS, 0.3f);
        }
    };

    public static final ParticleGroup PROJECTILE_TEST = new ParticleGroup("projectile_test", 100) {

        // Overriding tick instead of onStart spawns a new circle at the given position on every
        // tick of the instance.
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.8f, 0.6f, 0f), 2f);
            ParticleGroup.movingCircle(particleType, pos, 0.5f, 36, 1, ParticleGroup.MotionType.OUTWARDS, 0.3f);

        }
    };
}
