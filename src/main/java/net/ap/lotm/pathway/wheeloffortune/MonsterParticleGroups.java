/*
 * Defines the wheel-of-fortune particle effects as constant ParticleGroup subclasses, each
 * spawning vanilla or LotmCircleOptions particles around a given position. Most groups do all
 * their work in onStart: they scatter particles at random offsets, lay them on a ring or sphere,
 * or call the inherited movingCircle helper. GEYSER, STRONG_LUCK, STRONG_MISFORTUNE and
 * MISFORTUNE_FIELD also override render. In onStart they store each particle's starting point and
 * offset on the ParticleGroupInstance, and every frame render reads these back to move the
 * particle along an easing curve. The static register method registers every group during client
 * setup.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.Random;

import net.ap.lotm.particle.EasingTypes;
import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class MonsterParticleGroups {
    public static final ParticleGroup DANGER_PREMONITION = new ParticleGroup("danger_premonition", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The only call is to the inherited movingCircle helper, using vanilla CLOUD particles
            // placed 0.2 blocks above the given position.
            movingCircle(ParticleTypes.CLOUD, pos.add(0, 0.2, 0), 0.5f, 36, 20, MotionType.OUTWARDS, 0.2f);
        }
    };

    public static final ParticleGroup PSYCHE_STORM = new ParticleGroup("psyche_storm", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Thirty particles, each offset by 0.5 - Math.random() on every axis, which gives
            // values in (-0.5, 0.5]; the same offset is also passed as the velocity arguments, so
            // the spread and the initial motion point the same way, e.g. an offset of (0.3, -0.1,
            // 0.2) is also its starting speed.
            for(int i = 0; i < 30; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                // A fresh options object is built for every particle; only the vector differs from
                // CALAMITY_DISEASE.
                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(1, 0.2f, 0), 2.0f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    /**
     * Same 30-particle burst as PSYCHE_STORM, differing only in the vector passed to
     * LotmCircleOptions.
     */
    public static final ParticleGroup CALAMITY_DISEASE = new ParticleGroup("calamity_disease", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for(int i = 0; i < 30; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.5f, 0, 0.5f), 2.0f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup EARTHQUAKE = new ParticleGroup("earthquake", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 40 - Math.random() * 80 lies in (-40, 40], so 1000 stone block particles are spread
            // over an 80 by 80 square at exactly pos.y, all with zero velocity.
            for(int i = 0; i < 1000; i++) {
                double xo = 40 - Math.random() * 80,
                        zo = 40 - Math.random() * 80;
                double x = pos.x + xo, y = pos.y, z = pos.z + zo;
                BlockParticleOption option = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState());
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(option, x, y, z, 0, 0, 0);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup EARTHQUAKE_CLOUD = new ParticleGroup("earthquake_cloud", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Same burst pattern as PSYCHE_STORM but with vanilla CLOUD particles, which need no
            // options object.
            for(int i = 0; i < 30; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(ParticleTypes.CLOUD, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup EXTREME_HEAT = new ParticleGroup("extreme_heat", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 1000 motionless flames fill a 40-block cube centred on pos, since 20 - Math.random()
            // * 40 lies in (-20, 20] on each axis.
            for(int i = 0; i < 1000; i++) {
                double xo = 20 - Math.random() * 40,
                        yo = 20 - Math.random() * 40,
                        zo = 20 - Math.random() * 40;
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(ParticleTypes.FLAME, x, y, z, 0, 0, 0);
                particle.setLifetime(20);

            }
        }
    };

    /**
     * GEYSER has two particle sets created in onStart and moved in render, told apart by the
     * "type" key, plus a late ring spawned from tick; render reads origin, offset and type for
     * each particle, so every particle created here stores all three.
     */
    public static final ParticleGroup GEYSER = new ParticleGroup("geyser", 25) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 72 particles evenly spaced in 5-degree steps (2π·i/72) on a ring of radius 0.5 at
            // pos.y; e.g. i = 18 gives angle π/2, so xo is about 0 and zo = 0.5. The stored offset
            // is the same radial vector, which render scales to push the ring outward.
            for(int i = 0; i < 72; i++) {
                double intervalAngle = (2 * Math.PI * i) / 72f;

                double xo = 0.5 * Math.cos(intervalAngle);
                double zo = 0.5 * Math.sin(intervalAngle);
                double x = pos.x + xo, z = pos.z + zo;
                LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.8f, 0.8f, 1), 2.0f);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y, z, 0, 0, 0);
                instance.putData(particle, "origin", new Vec3(x, pos.y, z));
                instance.putData(particle, "offset", new Vec3(xo, 0, zo));
                // render branches on this tag; any other value is handled as a beam particle.
                instance.putData(particle, "type", "circle");
                particle.setLifetime(20);
            }

            // The beam is 40 layers of 3 jittered particles (120 in all) starting 30 blocks below
            // pos: y = pos.y - 30 + i/2f, so layer 0 sits at pos.y - 30 and layer 39 at pos.y -
            // 10.5, with half-block spacing from the float division.
            for(int i = 0; i < 40; i++) {
                double y = pos.y - 30 + i/2f;
                for(int j = 0; j < 3; j++) {
                    double x = pos.x + 0.5 - Math.random();
                    double z = pos.z + 0.5 - Math.random();
                    LotmCircleOptions particleType = new LotmCircleOptions(new Vector3f(0.8f, 0.8f, 1), 2.0f);
                    Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, y, z, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(x, y, z));
                    // Beam offsets are zero because render moves beams only vertically from their
                    // stored origin.
                    instance.putData(particle, "offset", new Vec3(0, 0, 0));
                    instance.putData(particle, "type", "beam");
                    particle.setLifetime(120);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            // Each particle's stored data is read back here, so it must have been put in onStart.
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                String type = instance.getData(p, "type");
                Vec3 pPos = p.getPos();
                if(type.equals("circle")) {
                    // Ring progress is taken over a 20-tick span; alpha fades as 1 - progress
                    // while OUT_QUART moves each particle from its origin toward origin +
                    // 2·offset, so the radius grows from 0.5 to 1.5 at full progress, with y left
                    // unchanged.
                    float percentLife = instance.getPercentLifeOfDuration(deltaTracker, 20);
                    setAlpha(p, 1 - percentLife);
                    p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 2,
                            pPos.y,
                            origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 2);
                } else {
                    // Beam progress is counted from instance lifetime 20 in 5-tick units with the
                    // partial-tick delta added, so lifetime 22 with a delta of 0.5 gives (2 + 0.5)
                    // / 5 = 0.5.
                    float percentLife = (instance.getLifetime()-20 + deltaTracker.getGameTimeDeltaTicks()) / 5.0f;
                    // While the instance lifetime is 20 or less the beam is drawn with alpha 0;
                    // afterwards it is fully opaque and lifted by OUT_QUINT(progress) · 30 from
                    // its origin, which at 1 brings layer 0 up to pos.y and the top layer to pos.y
                    // + 19.5, keeping each particle's jittered x and z.
                    if(instance.getLifetime() > 20) {
                        setAlpha(p, 1);
                        p.setPos(pPos.x, origin.y + EasingTypes.OUT_QUINT.apply(percentLife) * 30, pPos.z);
                    } else {
                        setAlpha(p, 0);
                    }
                }
            });
        }

        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Only on the tick where the instance lifetime equals 24 is one more outward
            // movingCircle burst spawned at pos, using LotmCircleOptions with a second argument of
            // 1.0 instead of 2.0.
            if(instance.getLifetime() == 24) {
                LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(0.8f, 0.8f, 1), 1.0f);
                movingCircle(particle, pos, 0.5f, 50, 20, MotionType.OUTWARDS, 1.5f);
            }
        }
    };

    /**
     * Same 40-block cube scatter as EXTREME_HEAT, with SNOWFLAKE particles.
     */
    public static final ParticleGroup SNOW_STORM = new ParticleGroup("snow_storm", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for(int i = 0; i < 1000; i++) {
                double xo = 20 - Math.random() * 40,
                        yo = 20 - Math.random() * 40,
                        zo = 20 - Math.random() * 40;
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(ParticleTypes.SNOWFLAKE, x, y, z, 0, 0, 0);
                particle.setLifetime(20);

            }
        }
    };

    public static final ParticleGroup SNOW_STORM_FREEZE = new ParticleGroup("snow_storm_freeze", 1) {
        // Held in a field, so the options object is created once per group and reused on every
        // start.
        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.85f, 0.95f, 0.98f), 2.0f);
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The two calls pass identical position and numeric arguments, overlaying a
            // LotmCircleOptions ring and a SNOWFLAKE ring at the same spot.
            movingCircle(options, pos, 0.5f, 36, 20, MotionType.OUTWARDS, 0.4f);
            movingCircle(ParticleTypes.SNOWFLAKE, pos, 0.5f, 36, 20, MotionType.OUTWARDS, 0.4f);
        }
    };

    public static final ParticleGroup SAND_STORM = new ParticleGroup("sand_storm", 1) {
        // Falling-dust options are built once here; onStart uses the same 40-block cube scatter as
        // EXTREME_HEAT.
        BlockParticleOption options = new BlockParticleOption(ParticleTypes.FALLING_DUST, Blocks.SAND.defaultBlockState());
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for(int i = 0; i < 1000; i++) {
                double xo = 20 - Math.random() * 40,
                        yo = 20 - Math.random() * 40,
                        zo = 20 - Math.random() * 40;
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, 0, 0, 0);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup SAND_STORM_HIT = new ParticleGroup("sand_storm_hit", 1) {
        // This Random lives as long as the group, and nextInt(2) == 1 picks sand dust or the
        // circle particle with roughly even odds for each of the 30 burst particles, which
        // otherwise follow PSYCHE_STORM's offset-as-velocity pattern.
        Random random = new Random();
        BlockParticleOption sandOptions = new BlockParticleOption(ParticleTypes.FALLING_DUST, Blocks.SAND.defaultBlockState());
        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 0.88f, 0.62f), 2.0f);
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for(int i = 0; i < 30; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                Particle particle;
                if(random.nextInt(2) == 1) {
                    particle = Minecraft.getInstance().particleEngine.createParticle(sandOptions, x, y, z, xo, yo, zo);
                } else {
                    particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xo, yo, zo);
                }
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup MINI_BLACK_HOLE = new ParticleGroup("mini_black_hole", 1) {
        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.06f, 0.007f, 0.14f), 2.0f);
        // radius is 1, but onStart doubles every coordinate, so points lie on a sphere of radius 2
        // before jitter.
        float radius = 1;
        Random random = new Random();
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 16 azimuth steps by 16 polar steps give 256 static particles living 15 ticks, each
            // coordinate adding random.nextFloat() in [0, 1), which shifts the cloud toward +x,
            // +y, +z by up to a block; e.g. i = 0, j = 4 gives polar angle π/2 and a base point of
            // (2, about 0, 0) before jitter.
            for(int i = 0; i < 16; i++) {
                double intervalAngle = (2 * Math.PI * i) / 16f;
                for(int j = 0; j < 16; j++) {
                    double intervalAngleVertical = (2 * Math.PI * j) / 16f;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) * 2 + random.nextFloat();
                    double yo = radius * Math.cos(intervalAngleVertical) * 2 + random.nextFloat();
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) * 2 + random.nextFloat();
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    particle.setLifetime(15);
                }
            }
        }
    };

    public static final ParticleGroup MINI_BLACK_HOLE_RING = new ParticleGroup("mini_black_hole_ring", 1) {
        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 0.65f, 0), 2.0f);
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Three outward movingCircle calls share one options object and differ only in the
            // first float argument (0.25, 0.5, 0.75), all passing 72 and 300 for the next two
            // arguments.
            movingCircle(options, pos, 0.25f, 72, 300, MotionType.OUTWARDS, 1);
            movingCircle(options, pos, 0.5f, 72, 300, MotionType.OUTWARDS, 1);
            movingCircle(options, pos, 0.75f, 72, 300, MotionType.OUTWARDS, 1);
        }
    };

    public static final ParticleGroup LUCK_MISFORTUNE_EXPLOSION = new ParticleGroup("luck_misfortune_explosion", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // 50 burst particles like PSYCHE_STORM, where Math.random() >= 0.5 picks one of two
            // LotmCircleOptions vectors per particle, roughly half each.
            for(int i = 0; i < 50; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();
                double x = pos.x + xo, y = pos.y + yo, z = pos.z + zo;
                LotmCircleOptions options;

                if(Math.random() >= 0.5) {
                    options = new LotmCircleOptions(new Vector3f(1, 0, 0.1f), 2.0f);
                } else {
                    options = new LotmCircleOptions(new Vector3f(0, 1f, 0.1f), 2.0f);
                }
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xo, yo, zo);
                particle.setLifetime(20);
            }
        }
    };

    public static final ParticleGroup CURSE_OF_MISFORTUNE = new ParticleGroup("curse_of_misfortune", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // A single upward movingCircle; LUCK_BOOST makes the identical call with only the
            // vector changed.
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 0, 0.1f), 2.0f);
            movingCircle(options, pos, 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
        }
    };

    public static final ParticleGroup LUCK_BOOST = new ParticleGroup("luck_boost", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0, 1, 0.1f), 2.0f);
            movingCircle(options, pos, 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
        }
    };

    public static final ParticleGroup STRONG_LUCK = new ParticleGroup("strong_luck", 20) {
        // Base sphere radius before jitter; render later scales the stored offset up from this
        // size.
        float radius = 0.5f;
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Random random = new Random();
            // The 36 by 36 loop gives 1296 particles on a radius-0.5 sphere, each coordinate
            // nudged by nextFloat()/5 in [0, 0.2); the spawn point is stored as origin and its
            // displacement from pos as offset for render.
            for(int i = 0; i < 36; i++) {
                double intervalAngle = (2 * Math.PI * i) / 36f;
                for(int j = 0; j < 36; j++) {
                    double intervalAngleVertical = (2 * Math.PI * j) / 36f;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) + random.nextFloat()/5;
                    double yo = radius * Math.cos(intervalAngleVertical) + random.nextFloat()/5;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) + random.nextFloat()/5;
                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0, 1, 0.1f), 2.0f);
                    Particle particle = mc.particleEngine.createParticle(options, pos.x + xo, pos.y + yo, pos.z + zo, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(pos.x + xo, pos.y + yo, pos.z + zo));
                    instance.putData(particle, "offset", new Vec3(xo, yo, zo));
                    particle.setLifetime(30);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            // Each frame sets position = origin + OUT_QUART(progress) · offset · 8; since origin
            // is already pos + offset, full progress puts a particle at pos + 9 · offset, e.g. a
            // base offset of (0.5, 0, 0) ends 4.5 blocks out. Progress comes from the instance, so
            // all particles expand together.
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                float percentLife = instance.getPercentLife(deltaTracker);
                p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 8,
                        origin.y + EasingTypes.OUT_QUART.apply(percentLife) * offset.y * 8,
                        origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 8);
            });
        }
    };

    /**
     * Same as STRONG_LUCK except for the LotmCircleOptions vector; the two share no code, so a
     * change to one must be copied to the other.
     */
    public static final ParticleGroup STRONG_MISFORTUNE = new ParticleGroup("strong_misfortune", 20) {
        float radius = 0.5f;
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            Random random = new Random();
            for(int i = 0; i < 36; i++) {
                double intervalAngle = (2 * Math.PI * i) / 36f;
                for(int j = 0; j < 36; j++) {
                    double intervalAngleVertical = (2 * Math.PI * j) / 36f;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle) + random.nextFloat()/5;
                    double yo = radius * Math.cos(intervalAngleVertical) + random.nextFloat()/5;
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle) + random.nextFloat()/5;
                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 0, 0.1f), 2.0f);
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
                float percentLife = instance.getPercentLife(deltaTracker);
                p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x * 8,
                        origin.y + EasingTypes.OUT_QUART.apply(percentLife) * offset.y * 8,
                        origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z * 8);
            });
        }
    };

    public static final ParticleGroup MISFORTUNE_FIELD = new ParticleGroup("misfortune_field", 20) {
        // Sets the size of the final shape, not of a spawn sphere, since every particle starts at
        // pos.
        float radius = 10f;
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.8f, 0, 0), 1.0f);
            // 72 by 72 gives 5184 particles, all spawned at pos with zero velocity and sharing one
            // options object; only their stored offset, a point on a radius-10 sphere, differs.
            for(int i = 0; i < 72; i++) {
                double intervalAngle = (2 * Math.PI * i) / 72f;
                for(int j = 0; j < 72; j++) {
                    double intervalAngleVertical = (2 * Math.PI * j) / 72f;
                    double xo = radius * Math.sin(intervalAngleVertical) * Math.cos(intervalAngle);
                    double yo = radius * Math.cos(intervalAngleVertical);
                    double zo = radius * Math.sin(intervalAngleVertical) * Math.sin(intervalAngle);
                    Particle particle = mc.particleEngine.createParticle(options, pos.x, pos.y, pos.z, 0, 0, 0);
                    instance.putData(particle, "origin", new Vec3(pos.x, pos.y, pos.z));
                    instance.putData(particle, "offset", new Vec3(xo, yo, zo));
                    particle.setLifetime(100);
                }
            }
        }

        @Override
        public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
            // At full progress x and z are scaled by 2 but y by 1, so the field grows out of pos
            // into a flattened ellipsoid with horizontal radius 20 and vertical radius 10.
            instance.forEach(p -> {
                Vec3 origin = instance.getData(p, "origin");
                Vec3 offset = instance.getData(p, "offset");
                float percentLife = instance.getPercentLife(deltaTracker);
                p.setPos(origin.x + EasingTypes.OUT_QUART.apply(percentLife) * offset.x*2,
                        origin.y + EasingTypes.OUT_QUART.apply(percentLife) * offset.y,
                        origin.z + EasingTypes.OUT_QUART.apply(percentLife) * offset.z*2);
            });
        }
    };

    public static final ParticleGroup KEEPER_OF_CHAOS = new ParticleGroup("keeper_of_chaos", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Three rings share one options object: an upward ring at pos, an outward ring at pos,
            // and an outward ring at pos.subtract(0, -1, 0), which is one block above pos.
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 0, 0.8f), 2.0f);
            movingCircle(options, pos, 1.5f, 36, 20, MotionType.UPWARDS, 0.3f);
            movingCircle(options, pos, 0.5f, 36, 20, MotionType.OUTWARDS, 0.4f);
            movingCircle(options, pos.subtract(0, -1, 0), 0.5f, 36, 20, MotionType.OUTWARDS, 0.4f);
        }
    };

    /**
     * Runs on FMLClientSetupEvent; a group constant is registered only if it is listed here, so
     * each new group needs its own call.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        DANGER_PREMONITION.register();
        PSYCHE_STORM.register();
        CALAMITY_DISEASE.register();
        EARTHQUAKE.register();
        EARTHQUAKE_CLOUD.register();
        EXTREME_HEAT.register();
        GEYSER.register();
        SNOW_STORM.register();
        SNOW_STORM_FREEZE.register();
        SAND_STORM.register();
        SAND_STORM_HIT.register();
        MINI_BLACK_HOLE.register();
        MINI_BLACK_HOLE_RING.register();
        LUCK_MISFORTUNE_EXPLOSION.register();
        CURSE_OF_MISFORTUNE.register();
        LUCK_BOOST.register();
        STRONG_LUCK.register();
        STRONG_MISFORTUNE.register();
        MISFORTUNE_FIELD.register();
        KEEPER_OF_CHAOS.register();
    }
}
