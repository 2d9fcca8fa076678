/*
 * Defines and registers three client-side particle groups, each particle taking one of two fixed
 * star colours at random. ROT_EXPLOSION spawns a jittered sphere and stores each particle's start
 * point and offset, so render can push it outward with easing and fade it late in its life.
 * ROT_BLOCK spawns a small static puff. TAINTED_STRENGTH hands its whole effect to the inherited
 * movingDoubleCircle helper.
 */
package net.ap.lotm.pathway.destruction;

import net.ap.lotm.mixin.client.ParticleAccessor;
import net.ap.lotm.particle.EasingTypes;
import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmStarOptions;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Random;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class DestructionParticleGroups {
    private static final LotmStarOptions DARK_RED_STAR = new LotmStarOptions(new Vector3f(0.56f, 0.04f, 0f), 1);
    private static final LotmStarOptions DARK_GREEN_STAR = new LotmStarOptions(new Vector3f(0.3f, 0.41f, 0.19f), 1);
    public static final ParticleGroup ROT_EXPLOSION = new ParticleGroup("rot_explosion", 20) {
        // This fixed radius belongs to the shared group object, not to each instance.
        float radius = 0.5f;
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Random random = new Random();

            // 36 azimuth steps times 36 polar steps spawn 1296 particles, and each axis gets a
            // random extra 0–0.2, so the sphere is rough.
            for(int i = 0; i < 36; i++) {
                double intervalAngle = 2 * Math.PI * i / 36;
                for(int j = 0; j < 36; j++) {
                    double intervalAngleVertical = 2 * Math.PI * j / 36;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) + random.nextFloat() / 5;
                    double yo = radius * Math.cos(intervalAngleVertical) + random.nextFloat() / 5;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) + random.nextFloat() / 5;
                    LotmStarOptions options;
                    if(random.nextFloat() > 0.5f) options = DARK_RED_STAR;
                    else options = DARK_GREEN_STAR;
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    // Both values are stored per particle because render rebuilds each position
                    // from them every frame instead of moving particles step by step.
                    instance.putData(particle, "origin", new Vec3(pos.x + xo, pos.y + yo, pos.z + zo));
                    instance.putData(particle, "offset", new Vec3(xo, yo, zo));
                    particle.setLifetime(20);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 center, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                Vec3 pos = p.getPos();
                float percentLife = instance.getPercentLifeOfDuration(deltaTracker, 10);
                // The new position is the origin plus eased progress times twice the offset, so
                // each particle moves out along its own direction. A particle with offset (0.5, 0,
                // 0) and an eased value of 1 sits 1 block past its start.
                p.setPos(origin.x + EasingTypes.IN_OUT_ELASTIC.apply(percentLife)*offset.x*2, origin.y + EasingTypes.IN_OUT_ELASTIC.apply(percentLife)*offset.y*2, origin.z + EasingTypes.IN_OUT_ELASTIC.apply(percentLife)*offset.z*2);
                // Fading begins only once the instance lifetime passes 10. The accessor reaches
                // Particle's protected setAlpha, and adding the partial tick keeps the fade smooth
                // between ticks.
                if(instance.getLifetime() > 10) {
                    setAlpha(p, (float)(1 - EasingTypes.IN_SINE.apply(instance.getLifetime())));
                    ((ParticleAccessor)p).invokeSetAlpha(1f - (float) EasingTypes.IN_SINE.apply((instance.getLifetime() + deltaTracker.getGameTimeDeltaTicks())/getDuration()));
                }
            });
        }
    };

    public static final ParticleGroup ROT_BLOCK = new ParticleGroup("rot_block", 1) {
        float radius = 0.1f;
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Random random = new Random();

            // 3 by 3 steps give 9 particles per rotted block. The random 0–0.5 added to each axis
            // is larger than the 0.1 radius, so the puff sits mostly on the +x, +y, +z side of the
            // block centre.
            for(int i = 0; i < 3; i++) {
                double intervalAngle = 2 * Math.PI * i / 16;
                for(int j = 0; j < 3; j++) {
                    double intervalAngleVertical = 2 * Math.PI * j / 16;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) + random.nextFloat()/2;
                    double yo = radius * Math.cos(intervalAngleVertical) + random.nextFloat()/2;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) + random.nextFloat()/2;
                    LotmStarOptions options;
                    if(random.nextFloat() > 0.5f) options = DARK_RED_STAR;
                    else options = DARK_GREEN_STAR;
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    particle.setLifetime(10);
                }
            }
        }
    };

    public static final ParticleGroup TAINTED_STRENGTH = new ParticleGroup("tainted_strength", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // With no render override, any motion this group shows comes from the inherited
            // helper.
            movingDoubleCircle(DARK_GREEN_STAR, DARK_RED_STAR, pos, 0.5f, 36, 20, MotionType.OUTWARDS, 0.5f);
        }
    };


    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        ROT_EXPLOSION.register();
        ROT_BLOCK.register();
        TAINTED_STRENGTH.register();
    }
}
