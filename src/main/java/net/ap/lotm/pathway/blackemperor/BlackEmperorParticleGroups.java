/*
 * Defines the client-side particle effects for the black emperor pathway as anonymous
 * ParticleGroup subclasses, each built with a string id and a number, and registers every one of
 * them when the client setup event fires. Each group overrides either onStart or tick and spawns
 * LotmCircleOptions particles through the client particle engine, always with equal red, green and
 * blue components, so every colour is a shade from black to white. Several groups scale radius,
 * colour or particle count from instance.getLifetime(), and the view-relative ones build a
 * right/up basis from the local player's look vector. All groups draw from the one static random
 * source, except where a method creates its own.
 */
package net.ap.lotm.pathway.blackemperor;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.projectile.LotmProjectile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Random;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class BlackEmperorParticleGroups {
    /**
     * Shared by every group below for colour shades, lifetimes and scatter. It is org.joml.Random,
     * not java.util.Random, so nextInt(n) here gives 0 to n-1 and nextFloat gives 0 up to 1.
     */
    private static Random random = new Random();

    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        BRIBE.register();
        BLACK_EMPEROR_MISS.register();
        DISTORTION.register();
        DISORDER.register();
        EXPLOIT_JUMP.register();
        EXPLOIT_CIRCLE.register();
        BESTOW.register();
        BESTOW_GOOD.register();
        HURRICANE.register();
        MAGNIFICATION.register();
        BLACK_EMPEROR_DOT.register();
        MAGNIFICATION_PUNCH.register();
        BRIBE_MAGNIFIED.register();
        FRENZIED_CUT.register();
        FRENZIED_PROJECTILE.register();
        ENTROPIC_BEAM.register();
        ENTROPY_CIRCLES.register();
        MOVEMENT.register();
        MATTER_SHEER.register();
    }

    /**
     * Each tick drops one mid-grey particle of size 1 exactly at pos, with no velocity.
     */
    public static final ParticleGroup BRIBE = new ParticleGroup("bribe", 30) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.5f, 0.5f, 0.5f), 1);
            Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z, 0, 0, 0);
            // Lifetime falls between 20 and 29 because nextInt(10) adds 0 to 9.
            particle.setLifetime(20 + random.nextInt(10));
        }
    };

    /**
     * Draws an X of two crossing lines in the plane facing the player's view, 60 points per line
     * and 120 particles in total.
     */
    public static final ParticleGroup BLACK_EMPEROR_MISS = new ParticleGroup("black_emperor_miss", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float length = 5;
            int points = 60;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            // When the look is almost straight up or down (|dot| above 0.99), crossing it with
            // world up would give a near-zero vector that cannot be normalised, so world Z is used
            // as the reference instead.
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            // right is perpendicular to the look, and up = right × forward completes an
            // orthonormal frame, so offsets built from right and up stay in the plane facing the
            // camera.
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            double slashAngle = Math.toRadians(45);
            double slashAngleTwo = Math.toRadians(-45);
            // Rotating right by +45° and by -45° toward up gives the two diagonals of the X.
            Vec3 slashDirOne = right.scale(Math.cos(slashAngle)).add(up.scale(Math.sin(slashAngle))).normalize();
            Vec3 slashDirTwo = right.scale(Math.cos(slashAngleTwo)).add(up.scale(Math.sin(slashAngleTwo))).normalize();

            for (int i = 0; i < points; i++) {
                // t runs from -length/2 upward in steps of length/points, centring each line on
                // pos: with length 5 and 60 points it goes from -2.5 to 2.4167.
                double t = ((double) i / points) * length - length / 2;
                Vec3 offsetOne = slashDirOne.scale(t);
                Vec3 offsetTwo = slashDirTwo.scale(t);
                double fx = pos.x + offsetOne.x;
                double fy = pos.y + offsetOne.y;
                double fz = pos.z + offsetOne.z;
                double ox = pos.x + offsetTwo.x;
                double oy = pos.y + offsetTwo.y;
                double oz = pos.z + offsetTwo.z;

                float randomColor = random.nextFloat();
                // Both particles at this step share one random grey, so each pair of mirrored
                // points has matching shades.
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(randomColor, randomColor, randomColor), 0.5f);
                Particle particle1 = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                Particle particle2 = mc.particleEngine.createParticle(options, ox, oy, oz, 0, 0, 0);
                particle1.setLifetime(10 + random.nextInt(10));
                particle2.setLifetime(10 + random.nextInt(10));
            }
        }
    };

    /**
     * Draws one straight streak of 30 particles across pos, facing the player's view, at a random
     * tilt.
     */
    public static final ParticleGroup DISTORTION = new ParticleGroup("distortion", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float length = 3;
            int points = 30;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            // Angles 0 to 179 degrees cover every direction, because a line at θ and at θ+180° is
            // the same line.
            double slashAngle = Math.toRadians(random.nextInt(180));
            Vec3 slashDir = right.scale(Math.cos(slashAngle)).add(up.scale(Math.sin(slashAngle))).normalize();

            for (int i = 0; i < points; i++) {
                // With length 3 and 30 points, t runs from -1.5 to 1.4 in steps of 0.1.
                double t = ((double) i / points) * length - length / 2;
                Vec3 offset = slashDir.scale(t);
                double fx = pos.x + offset.x;
                double fy = pos.y + offset.y;
                double fz = pos.z + offset.z;

                float rng = random.nextFloat();
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(rng, rng, rng), 0.5f);
                Particle particle = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                particle.setLifetime(10 + random.nextInt(10));
            }
        }
    };

    /**
     * Each tick spawns four corner particles plus a rotating set of four points on a circle of
     * radius 10. Position and shade are taken from instance.getLifetime().
     */
    public static final ParticleGroup DISORDER = new ParticleGroup("disorder", 200) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = instance.getLifetime();
            float color = instance.getLifetime();

            // Radius is 0.075 per lifetime unit and the shade is 0.01 per unit. At a lifetime of
            // 100 the corners sit 7.5 blocks out on both X and Z, and the colour reaches 1.0
            // (white).
            radius = (float) (radius * 0.075);
            color = (float) (color * 0.01);

            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, color, color), 1);

            // The four corners (±radius, ±radius) form a square around pos in the horizontal
            // plane.
            Particle particle1 = mc.particleEngine.createParticle(options, pos.x + radius, pos.y, pos.z + radius, 0, 0, 0);
            Particle particle2 = mc.particleEngine.createParticle(options, pos.x + radius, pos.y, pos.z - radius, 0, 0, 0);
            Particle particle3 = mc.particleEngine.createParticle(options, pos.x - radius, pos.y, pos.z + radius, 0, 0, 0);
            Particle particle4 = mc.particleEngine.createParticle(options, pos.x - radius, pos.y, pos.z - radius, 0, 0, 0);

            for (int i = 0; i < 16; i++) {
                // The angle depends only on getLifetime(), not on i, so all 16 iterations put
                // their particles on the same four spots. Each lifetime unit turns it by 2.5°; at
                // lifetime 36 it is 90°.
                double intervalAngle = 2 * Math.PI * (instance.getLifetime() * 0.25) / 36f;
                // The four positions are the point (cos, sin) and its mirror images across the X
                // axis, the Z axis and the origin, all 10 blocks from pos.
                double x = pos.x + Math.cos(intervalAngle) * 10f;
                double y = pos.y;
                double z = pos.z + Math.sin(intervalAngle) * 10f;
                double ox = pos.x - Math.cos(intervalAngle) * 10f;
                double oy = pos.y;
                double oz = pos.z - Math.sin(intervalAngle) * 10f;
                double cx = pos.x - Math.cos(intervalAngle) * 10f;
                double cy = pos.y;
                double cz = pos.z + Math.sin(intervalAngle) * 10f;
                double vx = pos.x + Math.cos(intervalAngle) * 10f;
                double vy = pos.y;
                double vz = pos.z - Math.sin(intervalAngle) * 10f;

                // Only the first two of the four points get an upward y speed of 0.2.
                Particle particle = mc.particleEngine.createParticle(options, x, y, z, 0, 0.2, 0);
                Particle particle5 = mc.particleEngine.createParticle(options, ox, oy, oz, 0, 0.2, 0);
                Particle particle6 = mc.particleEngine.createParticle(options, cx, cy, cz, 0, 0, 0);
                Particle particle7 = mc.particleEngine.createParticle(options, vx, vy, vz, 0, 0, 0);

                particle.setLifetime(20 + random.nextInt(20));
                particle5.setLifetime(20 + random.nextInt(20));
                particle6.setLifetime(20 + random.nextInt(20));
                particle7.setLifetime(20 + random.nextInt(20));
            }

            // Corner particles live 40 to 59 ticks, twice as long as the ring particles at 20 to
            // 39.
            particle1.setLifetime(40 + random.nextInt(20));
            particle2.setLifetime(40 + random.nextInt(20));
            particle3.setLifetime(40 + random.nextInt(20));
            particle4.setLifetime(40 + random.nextInt(20));
        }
    };

    public static final ParticleGroup EXPLOIT_JUMP = new ParticleGroup("exploit_jump", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1, 1, 1), 2);
            // Hands a white size-2 circle template to movingCircle with the OUTWARDS motion; the
            // arguments match BESTOW except for 0.1f and 0.6f.
            movingCircle(particleType, pos, 0.1f, 36, 30, MotionType.OUTWARDS, 0.6f);
        }
    };

    /**
     * Anchored to the instance's entity rather than pos, so the circle follows that entity each
     * tick.
     */
    public static final ParticleGroup EXPLOIT_CIRCLE = new ParticleGroup("exploit_circle", 80) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Without an attached entity there is no position to use, so the tick spawns nothing.
            if (instance.getEntity() == null) return;

            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0, 0, 0), 2);
            movingCircle(particleType, instance.getEntity().position(), 0.1f, 36, 30, MotionType.OUTWARDS, 0.6f);
        }
    };

    /**
     * Black burst. It is identical to BESTOW_GOOD apart from the colour.
     */
    public static final ParticleGroup BESTOW = new ParticleGroup("bestow", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0, 0, 0), 2);
            movingCircle(particleType, pos, 0.6f, 36, 30, MotionType.OUTWARDS, 0.3f);
        }
    };

    /**
     * White counterpart of BESTOW, with the same movingCircle arguments.
     */
    public static final ParticleGroup BESTOW_GOOD = new ParticleGroup("bestow_good", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1, 1, 1), 2);
            movingCircle(particleType, pos, 0.6f, 36, 30, MotionType.OUTWARDS, 0.3f);
        }
    };

    /**
     * Each tick places six pairs of diametrically opposite particles on a circle whose radius,
     * height, shade and rotation all grow with instance.getLifetime().
     */
    public static final ParticleGroup HURRICANE = new ParticleGroup("hurricane", 20) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // At lifetime 10 the radius is 5 and the shade is 1.0 (white); at lifetime 0 every
            // point collapses onto pos and is black.
            float radius = instance.getLifetime() * 0.5f;
            float color = instance.getLifetime() * 0.1f;
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, color, color), 1);

            int density = 6;
            double speed = 0.8;
            // The pattern turns 0.8 radians per lifetime unit.
            double baseAngle = instance.getLifetime() * speed;

            for (int i = 0; i < density; i++) {
                // Consecutive points are 0.15 rad apart and each sits 0.05 higher, so the six form
                // a short rising arc. The arc's base height is half the radius above pos.
                double angle = baseAngle + i * 0.15;
                double x = pos.x + Math.cos(angle) * radius;
                double y = pos.y + radius * 0.5 + i * 0.05;
                double z = pos.z + Math.sin(angle) * radius;
                double ox = pos.x - Math.cos(angle) * radius;
                double oy = pos.y + radius * 0.5 + i * 0.05;
                double oz = pos.z - Math.sin(angle) * radius;

                Particle p1 = mc.particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                // createParticle can return null, so the lifetime is set only when a particle was
                // made.
                if (p1 != null) p1.setLifetime(25 + random.nextInt(10));

                Particle p2 = mc.particleEngine.createParticle(options, ox, oy, oz, 0, 0, 0);
                if (p2 != null) p2.setLifetime(25 + random.nextInt(10));
            }
        }
    };

    /**
     * Spawns 36 particles at pos whose velocities point outward at 10° steps around a circle in
     * the plane facing the camera. They spread as a ring that faces the player.
     */
    public static final ParticleGroup MAGNIFICATION = new ParticleGroup("magnification", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 0.2f;
            int points = 36;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            for (int i = 0; i < points; i++) {
                // i/points maps the 36 points to angles 0°, 10°, …, 350°.
                double angle = 2 * Math.PI * ((double) i / points);

                double cosA = Math.cos(angle) * radius;
                double sinA = Math.sin(angle) * radius;
                // The 0.2-long offset becomes the particle's velocity, not its position; every
                // particle starts at pos.
                Vec3 offset = right.scale(cosA).add(up.scale(sinA));
                float r = random.nextFloat();
                LotmCircleOptions options = new LotmCircleOptions(
                        new Vector3f(r, r, r), 2
                );

                Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z , offset.x, offset.y, offset.z);
                // This lifetime comes from a fresh Random created per particle rather than the
                // shared field. It lies between 10 and 19.
                particle.setLifetime(10 + new Random().nextInt(10));
            }
        }
    };

    /**
     * Each tick adds one randomly shaded size-2 particle at pos.
     */
    public static final ParticleGroup BLACK_EMPEROR_DOT = new ParticleGroup("black_emperor_dot", 100) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float r = random.nextFloat();
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(r, r, r), 2);
            Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z, 0, 0, 0);
            particle.setLifetime(10 + new Random().nextInt(10));
        }
    };

    /**
     * Each tick draws two turning partial rings just ahead of pos in the camera-facing plane: a
     * black one of radius 1.0 and a white one of radius 1.2. It draws nothing when the instance
     * has no projectile.
     */
    public static final ParticleGroup MAGNIFICATION_PUNCH = new ParticleGroup("magnification_punch", 60) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmProjectile proj = instance.getProjectile();
            if (proj == null) return;

            // This local Random hides the shared field for the rest of the method.
            Random random = new Random();
            float radius = 1.0f;
            int points = 12;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0, 0, 0), 2);
            float connectLength = 0.5f;

            for (int d = 0; d < 2; d++) {

                // The second pass widens the ring by 0.2 and switches to white, so the white ring
                // surrounds the black one.
                if (d == 1) {
                    radius += 0.2f;
                    options = new LotmCircleOptions(new Vector3f(1, 1, 1), 2);
                }

                for (int i = 0; i < points; i++) {
                    // The 12 points spread over one sixth of a turn: i/12 runs up to 11/12, and
                    // dividing by 6 gives up to about 55°. Each lifetime unit advances the whole
                    // arc by 60°.
                    double angle = 2 * Math.PI * (instance.getLifetime() + ((double) i / points)) / 6;

                    double cosA = Math.cos(angle) * radius;
                    double sinA = Math.sin(angle) * radius;
                    Vec3 circleOffset = right.scale(cosA).add(up.scale(sinA));

                    float t = (float) i / points;
                    // Each point moves forward by up to 11/12 × 0.5 ≈ 0.46, stretching the arc
                    // into a short spiral along the view.
                    Vec3 forwardOffset = forward.scale(t * connectLength);

                    double x = pos.x + circleOffset.x + forwardOffset.x;
                    double y = pos.y + circleOffset.y + forwardOffset.y;
                    double z = pos.z + circleOffset.z + forwardOffset.z;

                    Particle particle = mc.particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                    if (particle != null) particle.setLifetime(10 + random.nextInt(10));
                }
            }
        }
    };

    /**
     * Throws 50 black particles from pos in random directions, then passes a larger white circle
     * (size 4) to movingCircle.
     */
    public static final ParticleGroup BRIBE_MAGNIFIED = new ParticleGroup("bribe_magnified", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0, 0, 0), 2);
            for (int i = 0; i < 50; i++){
                // Each velocity component is nextFloat() - 0.5, a value between -0.5 and 0.5, so
                // the burst spreads through a cube in every direction.
                mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z, random.nextFloat() - 0.5f, random.nextFloat() - 0.5f, random.nextFloat() - 0.5f);
            }

            options = new LotmCircleOptions(new Vector3f(1, 1, 1), 4);
            movingCircle(options, pos, 0.6f, 36, 30, MotionType.OUTWARDS, 1f);
        }
    };

    /**
     * Each tick scatters 50 particles through a cube around pos. The cube's side and the
     * particles' shade both scale with instance.getLifetime().
     */
    public static final ParticleGroup FRENZIED_CUT = new ParticleGroup("frenzied_cut", 10) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The shade is lifetime/10, so lifetime 4 gives grey 0.4. The particle size stays at
            // 0.2.
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(instance.getLifetime() / 10f, instance.getLifetime() / 10f, instance.getLifetime() / 10f), 0.2f);
            float r = instance.getLifetime();
            for (int i = 0; i < 50; i++){
                // nextFloat()*r - r/2 spans -r/2 to r/2, so at lifetime 4 the particles fill a
                // 4-block cube centred on pos.
                mc.particleEngine.createParticle(options, pos.x + random.nextFloat() * r - r / 2, pos.y + random.nextFloat() * r - r / 2, pos.z + random.nextFloat() * r - r / 2, 0, 0, 0);
            }
        }
    };

    /**
     * Like FRENZIED_CUT, but the particle count and size also grow with lifetime, and every
     * particle lives exactly 30.
     */
    public static final ParticleGroup FRENZIED_PROJECTILE = new ParticleGroup("frenzied_cut", 200) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(instance.getLifetime() / 10f, instance.getLifetime() / 10f, instance.getLifetime() / 10f), instance.getLifetime() * 0.1f);
            float r = instance.getLifetime();
            // 5 × lifetime particles per tick. At lifetime 10 that is 50 white particles of size
            // 1.0 within ±5 blocks of pos; at lifetime 0 the loop spawns nothing.
            for (int i = 0; i < 5 * instance.getLifetime(); i++){
                Particle particle = mc.particleEngine.createParticle(options, pos.x + random.nextFloat() * r - r / 2, pos.y + random.nextFloat() * r - r / 2, pos.z + random.nextFloat() * r - r / 2, 0, 0, 0);
                particle.setLifetime(30);
            }
        }
    };

    /**
     * Each tick scatters 20 randomly shaded particles within ±1 block of pos on every axis.
     */
    public static final ParticleGroup ENTROPIC_BEAM = new ParticleGroup("entropic_beam", 200) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float r = 2f;
            for (int i = 0; i < 20; i++){
                float rc = random.nextFloat();
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(rc, rc, rc), 2f);
                Particle particle = mc.particleEngine.createParticle(options, pos.x + random.nextFloat() * r - r / 2, pos.y + random.nextFloat() * r - r / 2, pos.z + random.nextFloat() * r - r / 2, 0, 0, 0);
                // Lifetime is between 30 and 59.
                particle.setLifetime(30 + random.nextInt(30));
            }
        }
    };

    /**
     * Four movingCircle calls alternate white and black. The fourth argument doubles each time
     * (36, 72, 144, 288) while the last rises by 3 (3, 6, 9, 12).
     */
    public static final ParticleGroup ENTROPY_CIRCLES = new ParticleGroup("entropy_circles", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1, 1, 1), 2);
            LotmCircleOptions particleType2 = new LotmCircleOptions(new Vector3f(0, 0, 0), 2);
            movingCircle(particleType, pos, 0.1f, 36, 30, MotionType.OUTWARDS, 3f);
            movingCircle(particleType2, pos, 0.1f, 72, 30, MotionType.OUTWARDS, 6f);
            movingCircle(particleType, pos, 0.1f, 144, 30, MotionType.OUTWARDS, 9f);
            movingCircle(particleType2, pos, 0.1f, 288, 30, MotionType.OUTWARDS, 12f);
        }
    };

    /**
     * Spawns the same camera-facing outward ring of 36 particles as MAGNIFICATION.
     */
    public static final ParticleGroup MOVEMENT = new ParticleGroup("movement", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 0.2f;
            int points = 36;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            // Same fallback as the other view-based groups: world Z replaces world up when the
            // look is nearly vertical.
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * ((double) i / points);

                double cosA = Math.cos(angle) * radius;
                double sinA = Math.sin(angle) * radius;
                Vec3 offset = right.scale(cosA).add(up.scale(sinA));
                float r = random.nextFloat();
                LotmCircleOptions options = new LotmCircleOptions(
                        new Vector3f(r, r, r), 2
                );

                // As in MAGNIFICATION, the ring offset is given as velocity from pos, not as a
                // spawn position.
                Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z , offset.x, offset.y, offset.z);
                particle.setLifetime(10 + new Random().nextInt(10));
            }
        }
    };

    /**
     * Each tick draws a curved sword-swing arc ahead of the instance's projectile, oriented by the
     * projectile's own look direction rather than the player's. It has 3 layers of 32 steps, each
     * spawning a black edge particle and a white core particle, 192 particles per tick.
     */
    public static final ParticleGroup MATTER_SHEER = new ParticleGroup("matter_sheer", 30) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            int points = 32;              // how many points along the arc
            float swordReach = 1.6f;      // how far the arc sits from the pivot
            float arcAngle = 140f;        // total swing arc in degrees
            int thickness = 3;            // number of concentric rings to simulate blade thickness

            // This tick reads the projectile, and pos is not used.
            Vec3 projectilePos = instance.getProjectile().getPos();

            Vec3 forward = instance.getProjectile().getLookAngle().normalize();   // look direction
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) worldUp = new Vec3(0, 0, 1);
            Vec3 right = forward.cross(worldUp).normalize(); // local right
            Vec3 up = right.cross(forward).normalize();      // local up

            // blade tilt angle
            double tilt = Math.toRadians(45);
            // Rotates the local up 45° toward right, so the swing plane (forward and tiltedUp) is
            // tilted diagonally.
            Vec3 tiltedUp = up.scale(Math.cos(tilt)).add(right.scale(Math.sin(tilt))).normalize();

            // The world-space pivot the arc rotates around (slightly in front of the projectile)
            Vec3 pivot = projectilePos.add(forward.scale(0.35)).add(tiltedUp.scale(-0.15));

            // Build the arc along which particles are spawned
            for (int layer = 0; layer < thickness; layer++) {
                // With thickness 3 the offsets are -0.08, 0 and +0.08, placing the layers at
                // reaches 1.52, 1.6 and 1.68.
                float layerOffset = (layer - ( (thickness - 1) / 2.0f )) * 0.08f; // spacing between rings
                for (int i = 0; i < points; i++) {
                    // Dividing by points - 1 makes the last step land exactly on 1, so the arc
                    // reaches both ends.
                    double progress = (double) i / (points - 1); // 0..1 along arc
                    // progress 0 to 1 maps to -70° to +70°, so the 140° sweep is centred on
                    // forward.
                    double angle = Math.toRadians(-arcAngle / 2f + arcAngle * progress); // center arc at forward

                    // local arc vector around forward & tiltedUp
                    Vec3 reach = forward.scale(Math.cos(angle)).add(tiltedUp.scale(Math.sin(angle))).scale(swordReach + layerOffset);

                    // subtle forward bulge to mimic slight blade curvature
                    reach = reach.add(forward.scale(Math.sin(progress * Math.PI) * 0.4));

                    // Final world position (start at pivot)
                    Vec3 worldPos = pivot.add(reach);

                    // small jitter for sparkle
                    worldPos = worldPos.add(up.scale( (random.nextFloat() - 0.5) * 0.04 )
                            .add(right.scale( (random.nextFloat() - 0.5) * 0.03 )));

                    // Outer dark particles (blade edge)
                    Vector3f outerShellColors = new Vector3f(0, 0, 0);
                    // The edge uses the jittered worldPos.
                    LotmCircleOptions edgeOptions = new LotmCircleOptions(outerShellColors, 1);
                    Particle edge = mc.particleEngine.createParticle(edgeOptions, worldPos.x, worldPos.y, worldPos.z, 0, 0, 0);
                    edge.setLifetime(20 + random.nextInt(20));

                    // Core (blade center)
                    Vec3 corePos = pivot.add(reach.scale(0.7)); // slightly inward for core
                    LotmCircleOptions coreOptions = new LotmCircleOptions(new Vector3f(1, 1, 1), 0.3f);
                    Particle core = mc.particleEngine.createParticle(coreOptions, corePos.x, corePos.y, corePos.z, 0, 0, 0);
                    // Core particles live 20 to 29 ticks, while edge particles live 20 to 39.
                    core.setLifetime(20 + random.nextInt(10));
                }
            }
        }
    };
}
