/*
 * Defines the client-side particle effects for a set of abilities, each as an anonymous
 * ParticleGroup subclass that overrides some of onStart, tick and render. onStart spawns particles
 * through the Minecraft particle engine and, for effects that animate, stores per-particle values
 * ("origin", "offset", "type") on the ParticleGroupInstance with putData. render later reads them
 * back with getData and repositions or fades each particle using the partial tick from
 * DeltaTracker, so render relies on onStart having stored those keys. Timing decisions read
 * instance.getLifetime() as a tick counter. The register method hands every group to
 * ParticleGroup.register during client setup.
 */
package net.ap.lotm.pathway.sun;

import net.ap.lotm.mixin.client.ParticleAccessor;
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

import org.joml.Random;
import org.joml.Vector3f;

/**
 * The EventBusSubscriber annotation lets the static register method below receive
 * FMLClientSetupEvent.
 */
@EventBusSubscriber(modid = "lotm")
public class SunParticleGroups {

    /**
     * JOML Random shared by the MINIATURE_SUN tick and render code; nextFloat is in [0, 1), so 0.5
     * - nextFloat() falls in (-0.5, 0.5].
     */
    private static Random random = new Random();

    /**
     * A single outward movingCircle burst; SONG_OF_SPEED below uses the same call and differs only
     * in the particle options.
     */
    public static final ParticleGroup SONG_OF_COURAGE = new ParticleGroup("song_of_courage", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
            movingCircle(particle, pos, 0.5f, 36, 40, MotionType.OUTWARDS, 0.3f);
        }
    };

    public static final ParticleGroup SONG_OF_SPEED = new ParticleGroup("song_of_speed", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(0.01f, 1f, 0.78f), 1f);
            movingCircle(particle, pos, 0.5f, 36, 40, MotionType.OUTWARDS, 0.3f);
        }
    };

    /**
     * Spawns a sphere of 36 by 36 particles that render pushes outward with an OUT_CUBIC ease and
     * fades once the instance passes 10 ticks.
     */
    public static final ParticleGroup LIGHT_SUPPLIANT_BLESS = new ParticleGroup("light_suppliant_bless", 20) {

        // Base sphere radius, held on the anonymous subclass and read by every onStart call.
        float radius = 0.5f;

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 36; ++i) {
                double intervalAngle = 2 * Math.PI * i / 36.0; // azimuthal angle

                for (int j = 0; j < 36; ++j) {
                    double intervalAngleVertical = 2 * Math.PI * j / 36.0; // polar angle

                    // Radial motion
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle);
                    // Spherical-to-Cartesian conversion; for example, i = 0 and j = 9 give a polar
                    // angle of π/2, so the offset is (0.5, ~0, 0).
                    double yo = radius * Math.cos(intervalAngleVertical);
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle);

                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    // origin is the absolute spawn point and offset is that point relative to pos;
                    // render adds a scaled offset to origin, which moves each particle straight
                    // out along its own radius.
                    instance.putData(particle, "origin", new Vec3(pos.x + xo, pos.y + yo, pos.z + zo));
                    instance.putData(particle, "offset", new Vec3(xo, yo, zo));
                    particle.setLifetime(20);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                // Progress is measured against a span of 10, so the outward motion finishes well
                // before the particles' 20-tick lifetime ends.
                float percentLife = instance.getPercentLifeOfDuration(deltaTracker, 10);

                // Offsets are scaled by 5, so a particle spawned 0.5 from the centre ends 2.5
                // beyond its origin, 3.0 from pos, when the ease reaches 1.
                p.setPos(origin.x + EasingTypes.OUT_CUBIC.apply(percentLife) * offset.x * 5, origin.y + EasingTypes.OUT_CUBIC.apply(percentLife) * offset.y * 5, origin.z + EasingTypes.OUT_CUBIC.apply(percentLife) * offset.z * 5);

                // The fade only starts after tick 10; alpha is then 1 minus IN_SINE of (lifetime +
                // partial tick) divided by getDuration().
                if (instance.getLifetime() > 10) {
                    setAlpha(p, (float) (1 - EasingTypes.IN_SINE.apply(instance.getLifetime())));
                    ((ParticleAccessor) p).invokeSetAlpha(1 - (float) EasingTypes.IN_SINE.apply((instance.getLifetime() + deltaTracker.getGameTimeDeltaTicks()) / getDuration()));
                }

            });
        }
    };

    /**
     * A sphere of radius 1 that jitters in place, plus a stream of particles thrown from the
     * centre on each tick call.
     */
    public static final ParticleGroup MINIATURE_SUN = new ParticleGroup("miniature_sun", 600) {

        // One options object is built per group and reused for both the sphere particles and the
        // ones spawned in tick.
        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
        float radius = 0.5f;

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 36; ++i) {
                double intervalAngle = 2 * Math.PI * i / 36.0; // azimuthal angle

                for (int j = 0; j < 36; ++j) {
                    double intervalAngleVertical = 2 * Math.PI * j / 36.0; // polar angle

                    // Radial offset
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) * 2;
                    // Offsets are doubled, so the sphere has radius 1 around pos.
                    double yo = radius * Math.cos(intervalAngleVertical)  * 2;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) * 2;

                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    // Only sphere particles get an "origin"; render uses this to tell them apart
                    // from the tick-spawned ones.
                    instance.putData(particle, "origin", new Vec3(pos.x + xo, pos.y + yo, pos.z + zo));
                    particle.setLifetime(200);
                }
            }
        }

        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Ten particles per tick call, all starting at pos with a random velocity whose
            // components each lie in (-0.5, 0.5].
            for (int i = 0; i < 10; ++i) {

                double xo = 0.5 - random.nextFloat();
                double yo = 0.5 - random.nextFloat();
                double zo = 0.5 - random.nextFloat();

                double x = pos.x;
                double y = pos.y;
                double z = pos.z;
                mc.particleEngine.createParticle(options, x, y, z, xo, yo, zo);
            }

        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                // Particles with no stored origin, such as those spawned in tick, are left to
                // their own motion.
                if (origin == null) {
                    return;
                }
                // A fresh random offset is drawn each frame and added to the fixed origin, so the
                // jitter stays within half a block of the origin instead of accumulating.
                Vec3 offset = new Vec3(
                        0.5 - random.nextFloat(),
                        0.5 - random.nextFloat(),
                        0.5 - random.nextFloat()
                );

                p.setPos(origin.x + offset.x, origin.y + offset.y, origin.z + offset.z);

                // Fade-in over the first 10 ticks; for example, lifetime 5 with a partial tick of
                // 0.5 gives IN_SINE(0.55).
                if (instance.getLifetime() <= 10) {
                    setAlpha(p, (float) EasingTypes.IN_SINE.apply((instance.getLifetime() + deltaTracker.getGameTimeDeltaTicks()) / 10));
                }
            });
        }
    };

    /**
     * Combines an expanding ground ring tagged "circle" with a tall column tagged "beam" that
     * stays hidden and then drops into place, followed by a movingCircle burst on tick 24.
     */
    public static final ParticleGroup HOLY_LIGHT_SUMMONING = new ParticleGroup("holy_light_summoning", 25) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 72 particles evenly spaced on a horizontal ring of radius 0.5 at pos.y.
            for (int i = 0; i < 72; ++i) {
                double intervalAngle = 2 * Math.PI * i / 72.0;

                // Radial motion
                double xo = Math.cos(intervalAngle) * 0.5;
                double zo = Math.sin(intervalAngle) * 0.5;

                double x = pos.x + xo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y , z, 0, 0, 0);
                instance.putData(particle, "origin", new Vec3(x, pos.y, z));
                instance.putData(particle, "offset", new Vec3(xo, 0, zo));
                // render branches on this tag, so every particle this group creates in onStart
                // needs a "type" entry or type.equals in render would fail.
                instance.putData(particle, "type", "circle");
                particle.setLifetime(20);

            }
            // 150 layers, half a block apart, starting 10 blocks above pos; with 3 particles per
            // layer this makes 450 beam particles spanning y + 10 to y + 84.5.
            for (int i = 0; i < 150; ++i) {
                double y = pos.y + 10 + i/2.0;

                for (int j = 0; j < 3; ++j) {
                    // Each beam particle gets a horizontal offset in (-0.5, 0.5] on both axes,
                    // giving a thin column.
                    double x = pos.x + 0.5 - Math.random();
                    double z = pos.z + 0.5 - Math.random();

                    LotmCircleOptions particleType;
                    // A coin flip picks between two option sets for each beam particle.
                    if (Math.random() > 0.5) {
                        particleType = new LotmCircleOptions(new Vector3f(1f, 0.8569f, 0), 3f);
                    }
                    else {
                        particleType = new LotmCircleOptions(new Vector3f(1f, 1f, 0), 3f);
                    }
                    Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(x, y, z));
                    instance.putData(particle, "offset", new Vec3(0, 0, 0));
                    instance.putData(particle, "type", "beam");
                    particle.setLifetime(120);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                String type = instance.getData(p, "type");
                // The current position is read so that each branch can keep the axes it does not
                // animate.
                Vec3 pPos = p.getPos();

                // Ring particles fade linearly over 20 ticks and move only horizontally; with
                // offsets scaled by 2, a ring of radius 0.5 grows to 1.5 when the ease reaches 1.
                if (type.equals("circle")) {
                    float percentLife = instance.getPercentLifeOfDuration(deltaTracker, 20);

                    // Alpha and movement logic
                    setAlpha(p, 1 - percentLife);
                    p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 2,
                            pPos.y,
                            origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 2);
                } else {
                    // The beam timeline starts at tick 20 and spans 5 ticks; for example, lifetime
                    // 22 with a partial tick of 0.5 gives (2 + 0.5) / 5 = 0.5.
                    float percentLife = (instance.getLifetime() - 20 + deltaTracker.getGameTimeDeltaTicks()) / 5;

                    // Until tick 20 the beam is invisible; after that it is shown and lowered from
                    // its origin by up to 10 blocks, landing the lowest layer at pos.y.
                    if (instance.getLifetime() > 20) {
                        setAlpha(p, 1);
                        p.setPos(pPos.x,
                                origin.y - EasingTypes.OUT_QUINT.apply(percentLife) * 10,
                                pPos.z);
                    } else {
                        setAlpha(p, 0);
                    }
                }
            });
        }

        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // A one-off burst fired when the lifetime reads exactly 24.
            if (instance.getLifetime() == 24) {
                LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
                movingCircle(particle, pos, 0.5f, 50, 20, MotionType.OUTWARDS, 1.5f);
            }

        }
    };

    /**
     * 100 particles in a unit cube around pos, each given its offset as velocity so they spray
     * away from the centre.
     */
    public static final ParticleGroup FIRE_OF_LIGHT = new ParticleGroup("fire_of_light", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 100; ++i) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, xo, yo, zo);
                particle.setLifetime(20);

            }
        }
    };

    public static final ParticleGroup CLEAVE_OF_PURIFICATION = new ParticleGroup("cleave_of_purification", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 15; ++i) {
                // Halving the random value limits offsets and velocities to ±0.25, a tighter spray
                // of 15 particles than FIRE_OF_LIGHT.
                double xo = (0.5 - Math.random()) / 2;
                double yo = (0.5 - Math.random()) / 2;
                double zo = (0.5 - Math.random()) / 2;

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    /**
     * Same timeline as HOLY_LIGHT_SUMMONING but larger: a denser ring, a wider beam and a bigger
     * burst.
     */
    public static final ParticleGroup LIGHT_OF_HOLINESS = new ParticleGroup("light_of_holiness", 25) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 144 ring particles instead of 72, giving the same radius with twice the density.
            for (int i = 0; i < 144; ++i) {
                double intervalAngle = 2 * Math.PI * i / 144.0;

                // Radial motion
                double xo = Math.cos(intervalAngle) * 0.5;
                double zo = Math.sin(intervalAngle) * 0.5;

                double x = pos.x + xo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y , z, 0, 0, 0);
                instance.putData(particle, "origin", new Vec3(x, pos.y, z));
                instance.putData(particle, "offset", new Vec3(xo, 0, zo));
                instance.putData(particle, "type", "circle");
                particle.setLifetime(20);

            }
            for (int i = 0; i < 150; ++i) {
                double y = pos.y + 10 + i/2.0;

                // 30 particles per layer, so 150 layers hold 4,500 beam particles.
                for (int j = 0; j < 30; ++j) {
                    // Math.random() is in [0, 1), so 2 - 4r puts each particle in (-2, 2] around
                    // pos on each horizontal axis.
                    double x = pos.x + 2 - Math.random() * 4;
                    double z = pos.z + 2 - Math.random() * 4;

                    LotmCircleOptions particleType;
                    if (Math.random() > 0.5) {
                        particleType = new LotmCircleOptions(new Vector3f(1f, 0.8569f, 0), 3f);
                    }
                    else {
                        particleType = new LotmCircleOptions(new Vector3f(1f, 1f, 0), 3f);
                    }
                    Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(x, y, z));
                    instance.putData(particle, "offset", new Vec3(0, 0, 0));
                    instance.putData(particle, "type", "beam");
                    particle.setLifetime(120);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                String type = instance.getData(p, "type");
                Vec3 pPos = p.getPos();

                if (type.equals("circle")) {
                    float percentLife = instance.getPercentLifeOfDuration(deltaTracker, 20);

                    // Alpha and movement logic
                    setAlpha(p, 1 - percentLife);
                    // Offsets are scaled by 8, so the radius-0.5 ring expands to 4.5 when the ease
                    // reaches 1.
                    p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 8,
                            pPos.y,
                            origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 8);
                } else {
                    // Same 5-tick drop window as HOLY_LIGHT_SUMMONING, starting once the lifetime
                    // passes 20.
                    float percentLife = (instance.getLifetime() - 20 + deltaTracker.getGameTimeDeltaTicks()) / 5;

                    if (instance.getLifetime() > 20) {
                        setAlpha(p, 1);
                        p.setPos(pPos.x,
                                origin.y - EasingTypes.OUT_QUINT.apply(percentLife) * 10,
                                pPos.z);
                    } else {
                        setAlpha(p, 0);
                    }
                }
            });
        }

        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            if (instance.getLifetime() == 24) {
                LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
                // The tick-24 burst here passes 100 and 40 where HOLY_LIGHT_SUMMONING passes 50
                // and 20.
                movingCircle(particle, pos, .5f, 100, 40, MotionType.OUTWARDS, 1.5f);
            }

        }
    };

    public static final ParticleGroup PURIFICATION_HALO = new ParticleGroup("purification_halo", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 1f);
            // The circle is centred half a block above pos.
            simpleCircle(particle, pos.add(0, 0.5, 0), 0.7f, 36, 40);
        }
    };

    /**
     * A jittered sphere of 1,296 particles that render flings far outward over the group's life.
     */
    public static final ParticleGroup FLARING_SUN = new ParticleGroup("flaring_sun", 20) {

        float radius = 0.5f;

        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // This local Random shadows the static field, so FLARING_SUN draws its values from a
            // generator of its own.
            Random random = new Random();
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 2f);

            for (int i = 0; i < 36; ++i) {
                double intervalAngle = 2 * Math.PI * i / 36.0; // azimuthal angle

                for (int j = 0; j < 36; ++j) {
                    double intervalAngleVertical = 2 * Math.PI * j / 36.0; // polar angle

                    // Radial motion
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) + random.nextFloat()/5;
                    double yo = radius * Math.cos(intervalAngleVertical) + random.nextFloat()/5;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) + random.nextFloat()/5;

                    // Every component of the offset carries a non-negative jitter below 0.2, and
                    // that jittered offset is also what render scales, so the spread leans
                    // slightly toward positive x, y and z.
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(pos.x + xo, pos.y + yo, pos.z + zo));
                    instance.putData(particle, "offset", new Vec3(xo, yo, zo));
                    particle.setLifetime(30);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                // Progress here comes from getPercentLife rather than a fixed span.
                float percentLife = instance.getPercentLife(deltaTracker);

                // Offsets are scaled by 20; for example, an offset of (0.6, 0.1, 0) carries the
                // particle 12 blocks along x and 2 along y from its origin when the ease reaches
                // 1.
                p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 20, origin.y + EasingTypes.OUT_QUART.apply(percentLife) * offset.y * 20, origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 20);

            });
        }
    };

    /**
     * Two rings of cloud particles perpendicular to the instance entity's view direction, one at
     * the instance position and a smaller one a block ahead.
     */
    public static final ParticleGroup SUN_RAY_SHOCKWAVES = new ParticleGroup("sun_ray_shockwaves", 1) {

        @Override
        public void onStart(Minecraft mc, Vec3 instancePos, ParticleGroupInstance instance) {
            float bigRadius = 0.3f;
            float radius = 0.1f;

            // Needs the instance to carry an entity; its look vector sets the plane of both rings.
            Vec3 lookAngle = instance.getEntity().getLookAngle().normalize();
            // side is perpendicular to the look direction; when the look is almost straight up or
            // down, the z axis replaces the y axis, because crossing two near-parallel vectors
            // gives a near-zero vector that cannot be normalized.
            Vec3 side = (Math.abs(lookAngle.y) > 0.99 ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0)).cross(lookAngle).normalize();
            // above completes the basis, so side and above span the plane perpendicular to the
            // look.
            Vec3 above = lookAngle.cross(side).normalize();

            for (int i = 0; i < 36; ++i) {
                double intervalAngle = 2 * Math.PI * i / 36.0; // azimuthal angle

                // cos and sin on the side/above basis trace a circle of radius 0.3 in that plane.
                Vec3 offset = side.scale(Math.cos(intervalAngle) * bigRadius)
                        .add(above.scale(Math.sin(intervalAngle) * bigRadius));

                Vec3 pos = instancePos.add(offset);
                // Velocity is half the offset, so each cloud drifts outward at 0.15 in the ring's
                // plane and never along the look direction.
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(ParticleTypes.CLOUD, pos.x, pos.y, pos.z, offset.x/2, offset.y/2, offset.z/2);
                particle.setLifetime(10);

            }

            for (int i = 0; i < 36; ++i) {
                double intervalAngle = 2 * Math.PI * i / 36.0; // azimuthal angle

                Vec3 offset = side.scale(Math.cos(intervalAngle) * radius)
                        .add(above.scale(Math.sin(intervalAngle) * radius));

                // The second ring, radius 0.1, is centred one block ahead along the look
                // direction.
                Vec3 pos = instancePos.add(lookAngle.scale(1)).add(offset);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(ParticleTypes.CLOUD, pos.x, pos.y, pos.z, offset.x/2, offset.y/2, offset.z/2);
                particle.setLifetime(10);
            }



        }

    };

    /**
     * Spawns one stationary particle at pos on each tick call, leaving a trail that follows pos.
     */
    public static final ParticleGroup UNSHADOWED_SPEAR = new ParticleGroup("unshadowed_spear", 40) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {


            LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
            Minecraft.getInstance().particleEngine.createParticle(particleType, pos.x , pos.y, pos.z, 0, 0, 0);
        }
    };

    public static final ParticleGroup PRAISE_THE_SUN = new ParticleGroup("praise_the_sun", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0f), 2f);
            // Three stacked rising circles at pos, half a block down and one block down, all
            // sharing one options object.
            movingCircle(options, pos, 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
            movingCircle(options, pos.add(0, -0.5, 0), 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
            movingCircle(options, pos.add(0, -1, 0), 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
        }
    };

    /**
     * Emits ten particles per tick call with the same cube spread and outward velocity that
     * FIRE_OF_LIGHT uses once.
     */
    public static final ParticleGroup LIGHT_FORM = new ParticleGroup("light_form", 1) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 10; ++i) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1f, 0.7569f, 0), 2f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup INCARNATION_OF_ORDER = new ParticleGroup("incarnation_of_order", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // A single rising circle like PRAISE_THE_SUN's top ring, with a different options
            // vector.
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.8f, 0, 0), 2f);
            movingCircle(options, pos, 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
        }
    };

    /**
     * Calls register on each of the 15 groups declared above; a new group constant needs its own
     * call here as well.
     */
    @SubscribeEvent
    public static void register(final FMLClientSetupEvent event) {
        SONG_OF_COURAGE.register();
        SONG_OF_SPEED.register();
        LIGHT_SUPPLIANT_BLESS.register();
        MINIATURE_SUN.register();
        HOLY_LIGHT_SUMMONING.register();
        FIRE_OF_LIGHT.register();
        CLEAVE_OF_PURIFICATION.register();
        LIGHT_OF_HOLINESS.register();
        PURIFICATION_HALO.register();
        FLARING_SUN.register();
        SUN_RAY_SHOCKWAVES.register();
        UNSHADOWED_SPEAR.register();
        PRAISE_THE_SUN.register();
        LIGHT_FORM.register();
        INCARNATION_OF_ORDER.register();
    }
}
