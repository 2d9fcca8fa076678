/*
 * Declares client-side particle effects as ParticleGroup instances. Each one overrides either
 * tick, to redraw from the instance's state every tick, or onStart, to emit a one-shot burst
 * around a position. The shapes are an opening door frame that faces the owner's horizontal look,
 * flat rings, random clouds, a wandering lightning bolt and a projectile trail. Every group builds
 * its particles from LotmCircleOptions through the client particle engine. A client-setup listener
 * registers six of the groups. Instances are started through ParticleGroupInstance.createInstance,
 * as Apprentice does.
 */
package net.ap.lotm.pathway.door;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Quaternionf;
import org.joml.Random;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class DoorParticleGroups {
    /**
     * A door frame redrawn on every tick as a rectangle of 140 particles around pos, in the plane
     * facing the owner's horizontal look direction. It needs the instance's entity to be non-null.
     */
    public static final ParticleGroup DOOR_PARTICLE = new ParticleGroup("door_particle", 40) {
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float width, height, yaw, pitch, roll;
            // Growth phase: the size scales with getLifetime and the frame spins. At 10 the frame
            // is 0.6 by 1 with a 90 degree roll; at 20 it is 1.2 by 2 with a 180 degree roll.
            if (instance.getLifetime() < 21) {
                width = (instance.getLifetime() / 10f) * 0.6f;
                height = (instance.getLifetime() / 10f) * 1;
                yaw = 0;
                pitch = 0;
                roll = (float)Math.toRadians((instance.getLifetime() * 0.9) * 10);
            } else {
                // From 21 onward the frame holds at 1.6 wide and 2 high with no roll.
                width = 0.6f * 2 + 0.4f;
                height = 1 * 2;
                yaw = 0;
                pitch = 0;
                roll = (float)Math.toRadians(0);
            }

            int points = 140;
            // 140 / 4 = 35 points per edge.
            int pointsPerSide = points / 4;
            assert instance.getEntity() != null;
            // The vertical component is removed, so the frame stays upright whatever the owner's
            // pitch. The vector is not normalized afterwards.
            Vec3 forward = instance.getEntity().getLookAngle().add(0, -1 * instance.getEntity().getLookAngle().y(), 0);

            Vec3 worldUp = new Vec3(0, 1, 0);
            // If forward were nearly parallel to world up, the cross product below would collapse
            // toward zero, so Z is used as the reference axis instead.
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }
            // right is perpendicular to forward and to the reference up; up is then rebuilt
            // perpendicular to both, which gives an orthonormal frame for the rectangle.
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            // With yaw and pitch fixed at 0, this quaternion starts as identity, so the combined
            // rotation is just the roll about forward.
            Quaternionf rotation = new Quaternionf()
                    .rotateY(yaw)
                    .rotateX(pitch);

            // Apply roll around the forward axis
            org.joml.Vector3f forwardVec = new org.joml.Vector3f((float)forward.x, (float)forward.y, (float)forward.z);
            Quaternionf rollQuat = new Quaternionf()
                    .rotateAxis(roll, forwardVec.x(), forwardVec.y(), forwardVec.z());
            rotation.mul(rollQuat);

            // Apply rotation to right and up vectors
            org.joml.Vector3f rightVec = new org.joml.Vector3f((float)right.x, (float)right.y, (float)right.z);
            org.joml.Vector3f upVec = new org.joml.Vector3f((float)up.x, (float)up.y, (float)up.z);
            rightVec.rotate(rotation);
            upVec.rotate(rotation);
            right = new Vec3(rightVec.x(), rightVec.y(), rightVec.z());
            up = new Vec3(upVec.x(), upVec.y(), upVec.z());


            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.55f, 0.85f, 1), 0.25f);
            Random random = new Random();
            for (int i = 0; i < points; i++) {
                // t runs from 0 to 34/35 along each edge. Each edge therefore stops one step short
                // of its end corner, and the next edge starts exactly on that corner.
                double t = (double)(i % pointsPerSide) / pointsPerSide;
                Vec3 offset;
                if (i < pointsPerSide) { // Bottom edge: left to right
                    offset = right.scale(-width / 2 + width * t).add(up.scale(-height / 2));
                } else if (i < pointsPerSide * 2) { // Right edge: bottom to top
                    offset = right.scale(width / 2).add(up.scale(-height / 2 + height * t));
                } else if (i < pointsPerSide * 3) { // Top edge: right to left
                    offset = right.scale(width / 2 - width * t).add(up.scale(height / 2));
                } else { // Left edge: top to bottom
                    offset = right.scale(-width / 2).add(up.scale(height / 2 - height * t));
                }
                // The offsets are centred on pos, so the frame straddles the anchor: half its
                // width to each side and half its height above and below.
                Vec3 spawn = pos.add(offset);

                Particle particle = mc.particleEngine.createParticle(options, spawn.x, spawn.y, spawn.z, 0, 0, 0);
                if (particle != null) {
                    // Each point lives 12 to 19 ticks. New points are added on every tick, so the
                    // outline stays filled while it grows.
                    particle.setLifetime(12 + random.nextInt(8));
                }
            }
        }
    };

    public static final ParticleGroup DOOR_GAS_CLOUD = new ParticleGroup("door_gas_cloud", 1) {
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 800 particles spread over a 30 by 30 area that rises from pos up to 15 blocks. They
            // are spawned one block lower because of y - 1 below.
            for (int i = 0; i < 800; i++) {
                Random random = new Random();
                float xo = random.nextFloat() * 30 - 15;
                float yo = random.nextFloat() * 15 - 0;
                float zo = random.nextFloat() * 30 - 15;

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;
                // Lifetimes run from 0 to 99 ticks, so the cloud thins out gradually instead of
                // vanishing all at once.
                int lifetime = random.nextInt(100);

                // The colour is (c, 1, c) with a random c, so each particle's tint ranges from
                // pure green to white.
                float color = random.nextFloat();

                float size = 5f;

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, 1, color), size);
                Particle particle = mc.particleEngine.createParticle(options, x, y - 1, z, 0, 0, 0);
                particle.setLifetime(lifetime);
            }
        }
    };

    public static final ParticleGroup DOOR_FIRE_CIRCLE = new ParticleGroup("door_fire_circle", 1) {
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Random random = new Random();
            float radius = 0.5F;
            float color = 0;
            // Three flat rings at radii 1.0, 1.5 and 2.0. Colour steps through about 0.2, 0.4 and
            // 0.6, and the cap check only stops a fourth step. With RGB (1.5c, c, 0), the rings go
            // from dark to brighter orange.
            for (int j = 0; j < 3; j++) {
                radius += 0.5;
                if(color < 0.5) {
                    color += 0.2;
                }

                for (int i = 0; i < 36; i++) {
                    // 36 points per ring, spaced 10 degrees apart in the horizontal XZ plane at
                    // pos.y.
                    double intervalAngle = 2 * Math.PI * i / 36;

                    double x = pos.x + Math.cos(intervalAngle) * radius;
                    double y = pos.y;
                    double z = pos.z + Math.sin(intervalAngle) * radius;


                    float size = 1;

                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color * 1.5f, color, 0), size);
                    Particle particle = mc.particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                    particle.setLifetime(random.nextInt(10));
                }
            }

        }
    };

    public static final ParticleGroup CURTAIN_BLACK_SMOKE = new ParticleGroup("curtain_black_smoke", 1) {
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 100 black particles of size 5 in a 4 by 4 box around pos. They rise 0 to 4 blocks
            // and are then shifted down by one.
            for (int i = 0; i < 100; i++) {
                Random random = new Random();
                float xo = random.nextFloat() * 4 - 2;
                float yo = random.nextFloat() * 4 - 0;
                float zo = random.nextFloat() * 4 - 2;

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;
                int extraLifetime = random.nextInt(80);

                float size = 5f;

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0, 0, 0), size);
                Particle particle = mc.particleEngine.createParticle(options, x, y - 1, z, 0, 0, 0);
                // Lifetimes of 120 to 199 ticks keep this smoke long after the shorter bursts in
                // this class have faded.
                particle.setLifetime(120 + extraLifetime);
            }
        }
    };

    public static final ParticleGroup ELECTRICITY_DOOR_PARTICLE = new ParticleGroup("electricity_door_particle", 1) {
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            int segments = 60; // Number of particles in the path
            float stepLength = 0.075f;
            float chaos = 0.25f;  // How random the path is (0 = straight, higher = more wiggly)
            float maxOffset = 0.6f;  // Max distance from the center line (controls "thickness")

            Random random = new Random();
            float roll = (float)Math.toRadians(0);
            assert instance.getEntity() != null;
            // Unlike DOOR_PARTICLE, the full look vector is used, pitch included, so the bolt
            // follows where the owner aims.
            Vec3 forward = instance.getEntity().getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();

            // roll is fixed at 0 here, so this block is skipped and right and up stay as computed.
            if(roll != 0) {
                // Apply roll around the forward axis
                org.joml.Vector3f forwardVec = new org.joml.Vector3f((float) forward.x, (float) forward.y, (float) forward.z);
                Quaternionf rollQuat = new Quaternionf()
                        .rotateAxis(roll, forwardVec.x(), forwardVec.y(), forwardVec.z());
                org.joml.Vector3f rightVec = new org.joml.Vector3f((float) right.x, (float) right.y, (float) right.z);
                org.joml.Vector3f upVec = new org.joml.Vector3f((float) up.x, (float) up.y, (float) up.z);
                rightVec.rotate(rollQuat);
                upVec.rotate(rollQuat);
                right = new Vec3(rightVec.x(), rightVec.y(), rightVec.z());
                up = new Vec3(upVec.x(), upVec.y(), upVec.z());
            }
            // One colour is picked for the whole bolt, with a 50/50 chance between light blue and
            // pale yellow.
            int colorPick = random.nextInt(2);

            LotmCircleOptions options = null;
            if(colorPick == 1) {
                options = new LotmCircleOptions(new Vector3f(0.55f, 0.85f, 1), 0.22f);
            } else {
                options = new LotmCircleOptions(new Vector3f(0.99f, 1, 0.53f), 0.22f);
            }

            Vec3 currentPos = pos;
            Vec3 lateralOffset = Vec3.ZERO;

            // 60 steps of 0.075 carry the centreline 4.5 blocks forward. On each step the lateral
            // offset moves by up to 0.125 along right and along up.
            for (int i = 0; i < segments; i++) {
                // Slightly move the lateral offset (random walk in the lateral plane)
                lateralOffset = lateralOffset.add(
                        right.scale((random.nextFloat() - 0.5f) * chaos)
                                .add(up.scale((random.nextFloat() - 0.5f) * chaos))
                );

                // Clamp lateral offset to maxOffset
                if (lateralOffset.length() > maxOffset) {
                    // Clamping keeps the random walk inside a 0.6 radius, so the bolt wanders but
                    // never strays far from its line.
                    lateralOffset = lateralOffset.normalize().scale(maxOffset);
                }

                // Move forward along the direction
                currentPos = currentPos.add(forward.scale(stepLength));

                // The current spawn point is at the centerline plus the current lateral offset
                Vec3 spawn = currentPos.add(lateralOffset);

                Particle particle = mc.particleEngine.createParticle(options, spawn.x, spawn.y, spawn.z, 0, 0, 0);
                if (particle != null) {
                    // Each particle lives 8 to 13 ticks, which makes the bolt flash briefly.
                    particle.setLifetime(8 + random.nextInt(6));
                }
            }

        }
    };

    public static final ParticleGroup SLIP_CIRCLE = new ParticleGroup("slip_circle", 1) {
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 0F;
            float color = 0F;
            // Six rings at radii 1 through 6 with 36 points each. The grey shade rises 0.1 per
            // ring, from 0.1 to 0.6, and the cap at 1 is never reached.
            for (int j = 0; j < 6; j++) {
                radius += 1;
                if(color < 1) {
                    color += 0.1F;
                }

                for (int i = 0; i < 36; i++) {
                    double intervalAngle = 2 * Math.PI * i / 36;

                    double x = pos.x + Math.cos(intervalAngle) * radius;
                    double y = pos.y;
                    double z = pos.z + Math.sin(intervalAngle) * radius;


                    float size = 1;

                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, color, color), size);
                    Particle particle = mc.particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                    Random random = new Random();
                    // Lifetimes of 20 to 39 ticks.
                    particle.setLifetime(20 + random.nextInt(20));
                }
            }

        }
    };

    /**
     * A trail that emits one blue-tinted particle at pos on every tick it runs;
     * DoorProjectileTypes attaches it to the ice projectile.
     */
    public static final ParticleGroup DOOR_ICE_PROJECTILE = new ParticleGroup("door_ice_projectile", 40) {
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.5f, 0.5f, 1), 1f);
            Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z, 0, 0, 0);
            Random random = new Random();
            particle.setLifetime(20 + random.nextInt(20));

        }
    };

    /**
     * Runs on client setup and calls register on six of the groups declared above.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        DoorParticleGroups.DOOR_GAS_CLOUD.register();
        DoorParticleGroups.DOOR_FIRE_CIRCLE.register();
        DoorParticleGroups.CURTAIN_BLACK_SMOKE.register();
        DoorParticleGroups.ELECTRICITY_DOOR_PARTICLE.register();
        DoorParticleGroups.SLIP_CIRCLE.register();
        DoorParticleGroups.DOOR_PARTICLE.register();

    }
}
