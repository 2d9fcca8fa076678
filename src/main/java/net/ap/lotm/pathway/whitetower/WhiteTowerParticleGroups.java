/*
 * Defines the client-side particle effects for the White Tower abilities and registers them during
 * client setup. Four groups spawn a one-shot burst in onStart: either a ring of 36 particles
 * around the entity's look direction, or 100 particles scattered in a one-block cube. WIND_BLADE
 * instead redraws a curved blade in tick. It reads position and facing from the projectile that
 * LotmProjectile.tick attaches to its ParticleGroupInstance. Every spawned particle gets
 * LotmCircleOptions and an explicit lifetime, so it fades on its own.
 */
package net.ap.lotm.pathway.whitetower;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Random;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class WhiteTowerParticleGroups {

    /**
     * Shared JOML generator used only for WIND_BLADE's jitter and lifetime spread; the burst
     * groups draw from Math.random instead.
     */
    private static final Random random = new Random();

    public static final ParticleGroup WHITE_TOWER_IMITATE = new ParticleGroup("white_tower_imitate", 1) {
        private static final LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.9f, 0.9f, 0.9f), 2);

        @Override
        public void onStart(Minecraft mc, Vec3 instancePos, ParticleGroupInstance instance) {
            float radius = 1.0f;
            Vec3 lookAngle = instance.getEntity().getLookAngle().normalize();
            // side and above form an orthonormal basis of the plane perpendicular to the look
            // direction, so the ring faces the way the entity looks.
            Vec3 side = new Vec3(0.0, 1.0, 0.0).cross(lookAngle).normalize();
            Vec3 above = lookAngle.cross(side).normalize();

            for (int i = 0; i < 36; i++) {
                // Each step moves 10 degrees further round the circle; e.g. i = 9 gives an angle
                // of pi/2, so the offset is exactly above times radius.
                double intervalAngle = (2 * Math.PI) * i / 36;
                Vec3 offset = side.scale(Math.cos(intervalAngle) * radius)
                        .add(above.scale(Math.sin(intervalAngle) * radius));
                Vec3 pos = instancePos.add(offset);
                // The offset doubles as the velocity, so every ring particle drifts radially
                // outward from the centre.
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, pos.x, pos.y, pos.z, offset.x, offset.y, offset.z);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup CURSE = new ParticleGroup("white_tower_curse", 1) {
        private static final LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.6f, 0, 0.2f), 2);

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {

            for (int i = 0; i < 100; i++) {
                // 0.5 - Math.random() lies in (-0.5, 0.5], so the 100 particles fill a one-block
                // cube centred on pos; reusing the offset as the velocity makes the burst expand
                // outward.
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    /**
     * Same cube burst as CURSE, differing only in the Vector3f passed to its options.
     */
    public static final ParticleGroup ELEMENTAL_ORDER_FIRE = new ParticleGroup("elemental_order_fire", 1) {
        private static final LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.59f, 0), 2);

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {

            for (int i = 0; i < 100; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    /**
     * Same cube burst again, with the options vector used by WHITE_TOWER_IMITATE; WisdomAngel
     * spawns it at the caster's eye position.
     */
    public static final ParticleGroup WISDOM = new ParticleGroup("white_tower_wisdom", 1) {
        private static final LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.9f, 0.9f, 0.9f), 2);

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 100; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup WIND_BLADE = new ParticleGroup("white_tower_wind_blade", 30) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            int points = 32;
            float swordReach = 1.6f;
            float arcAngle = 140.0f;
            int thickness = 3;

            // getProjectile is filled by LotmProjectile.tick through setProjectile, so this group
            // is driven by a projectile rather than by an entity.
            Vec3 projectilePos = instance.getProjectile().getPos();
            Vec3 forward = instance.getProjectile().getLookAngle().normalize();

            Vec3 worldUp = new Vec3(0, 1, 0);
            // When forward is almost vertical, its cross product with world up nears zero and
            // gives no usable direction, so the Z axis is used as the reference instead.
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();
            double tilt = Math.toRadians(45);
            // Rotates the blade plane 45 degrees from up toward right, giving a diagonal slash;
            // the pivot sits 0.35 ahead and slightly below along that tilted axis.
            Vec3 tiltedUp = up.scale(Math.cos(tilt)).add(right.scale(Math.sin(tilt))).normalize();
            Vec3 pivot = projectilePos.add(forward.scale(0.35)).add(tiltedUp.scale(-0.15));

            for (int layer = 0; layer < thickness; layer++) {
                // Layers sit at radius offsets of -0.08, 0 and +0.08, so the blade radius is 1.52,
                // 1.6 and 1.68.
                float layerOffset = (layer - (thickness - 1) / 2.0f) * 0.08f;

                for (int i = 0; i < points; i++) {
                    double progress = (double) i / (points - 1);
                    // Sweeps from -70 to +70 degrees: i = 0 gives -70 and i = 31 gives +70,
                    // because points - 1 in the divisor makes progress reach exactly 1.
                    double angle = Math.toRadians(-arcAngle / 2f + arcAngle * progress);

                    Vec3 reach = forward.scale(Math.cos(angle))
                            .add(tiltedUp.scale(Math.sin(angle)))
                            .scale(swordReach + layerOffset);


                    // Pushes the middle of the arc forward by up to 0.4, since sin(pi * progress)
                    // peaks near i = 15 and 16, while both tips stay put, curving the edge.
                    reach = reach.add(forward.scale(Math.sin(progress * Math.PI) * 0.4));

                    Vec3 worldPos = pivot.add(reach);

                    // Jitter of at most 0.02 along up and 0.015 along right roughens the edge.
                    worldPos = worldPos.add(
                            up.scale((random.nextFloat() - 0.5) * 0.04)
                                    .add(right.scale((random.nextFloat() - 0.5) * 0.03))
                    );

                    LotmCircleOptions edgeOptions = new LotmCircleOptions(
                            new Vector3f(0.9f, 0.9f, 0.9f),
                            1.0f
                    );

                    Particle edge = mc.particleEngine.createParticle(
                            edgeOptions,
                            worldPos.x, worldPos.y, worldPos.z,
                            0, 0, 0
                    );
                    // Lifetimes of 20 to 39 ticks for the edge and 20 to 29 for the core keep the
                    // trail from vanishing all at once.
                    edge.setLifetime(20 + random.nextInt(20));

                    // Core particles sit at 70% of the reach and get no jitter, forming an inner
                    // line behind the edge.
                    Vec3 corePos = pivot.add(reach.scale(0.7));
                    LotmCircleOptions coreOptions = new LotmCircleOptions(
                            new Vector3f(1f, 1f, 1f),
                            0.3f
                    );

                    Particle core = mc.particleEngine.createParticle(
                            coreOptions,
                            corePos.x, corePos.y, corePos.z,
                            0, 0, 0
                    );
                    core.setLifetime(20 + random.nextInt(10));
                }
            }
        }
    };

    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        WHITE_TOWER_IMITATE.register();
        CURSE.register();
        ELEMENTAL_ORDER_FIRE.register();
        WISDOM.register();
        WIND_BLADE.register();
    }
}
