/*
 * Describes a reusable particle effect whose empty hook methods subclasses override. A
 * ParticleGroupInstance calls onStart once before the first tick and tick every tick, passing its
 * position and itself, calls render with a DeltaTracker, and calls onPositionUpdate when its
 * position moves. Each group has an id and a duration in ticks, and register stores it in
 * ParticleGroupRegistry under that id. Static helpers spawn rings of particles on the client's
 * particle engine and turn packed RGB ints into 0-1 colour vectors.
 */
package net.ap.lotm.particle;

import net.ap.lotm.mixin.client.ParticleAccessor;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public abstract class ParticleGroup {
    private int duration;
    private ResourceLocation id;

    /**
     * Resolves the id through LotmHelper.id, while the other two constructors build it from a
     * namespace and path or take it as given.
     */
    public ParticleGroup(String id, int duration) {
        this.id = LotmHelper.id(id);
        this.duration = duration;
    }

    public ParticleGroup(String namespace, String id, int duration) {
        this.id = ResourceLocation.fromNamespaceAndPath(namespace, id);
        this.duration = duration;
    }

    public ParticleGroup(ResourceLocation id, int duration) {
        this.id = id;
        this.duration = duration;
    }

    /**
     * Called every tick while the instance is alive
     * @param mc Minecraft instance
     * @param pos Position of this particle group
     * @param instance The running instance of this particle group
     */
    public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {}

    public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
    }

    public void render(Minecraft mc, Vec3 pos, DeltaTracker deltaTracker, ParticleGroupInstance instance) {
    }

    public void onPositionUpdate(Minecraft mc, Vec3 newPos, ParticleGroupInstance instance) {}

    /**
     * The particle is cast to the ParticleAccessor mixin interface to reach its alpha setter.
     */
    public void setAlpha(Particle particle, float alpha) {
        ((ParticleAccessor) particle).invokeSetAlpha(alpha);
    }

    /**
     * Length of one run in ticks; instances compare their lifetime against it and divide by it for
     * percent-of-life values.
     */
    protected int getDuration() {
        return duration;
    }

    public ResourceLocation getId() {
        return id;
    }

    /**
     * Registering a second group under the same id replaces the earlier one in the registry.
     */
    public void register() {
        ParticleGroupRegistry.registerParticleGroup(id, this);
    }

    public static void simpleCircle(ParticleOptions particleType, Vec3 pos, float radius, int particles, int lifetime) {
        for (int i = 0; i < particles; i++) {
            // Spaces points evenly around a ring in the XZ plane: with 4 particles and radius 2, i
            // = 0..3 gives angles 0, π/2, π, 3π/2 and offsets near (2,0), (0,2), (-2,0), (0,-2),
            // all at pos.y with no velocity.
            double intervalAngle = Math.PI * 2 * i / particles;

            double xo = Math.cos(intervalAngle) * radius;
            double zo = Math.sin(intervalAngle) * radius;
            double x = pos.x + xo;
            double z = pos.z + zo;

            Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y, z, 0, 0, 0);
            particle.setLifetime(lifetime);
        }
    }

    public static void movingCircle(ParticleOptions particleType, Vec3 pos, float radius, int amount, int lifetime, MotionType motionType, float power) {
        for (int i = 0; i < amount; i++) {
            double intervalAngle = Math.PI * 2 * i / amount;

            double xo = Math.cos(intervalAngle) * radius;
            double zo = Math.sin(intervalAngle) * radius;
            double x = pos.x + xo;
            double z = (pos.z) + zo;

            // OUTWARDS scales the ring offset itself, so each particle's horizontal speed is
            // radius times power, pointing away from the centre.
            Vec3 speed = switch (motionType) {
                case UPWARDS -> new Vec3(0, power, 0);
                case OUTWARDS -> new Vec3(xo * power, 0, zo * power);
                default -> new Vec3(0, 0, 0);
            };

            Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleType, x, pos.y, z, speed.x, speed.y, speed.z);
            particle.setLifetime(lifetime);
        }
    }

    public static void movingDoubleCircle(ParticleOptions particleType, ParticleOptions particleType2, Vec3 pos, float radius, int amount, int lifetime, MotionType motionType, float power) {
        for (int i = 0; i < amount; i++) {
            double intervalAngle = Math.PI * 2 * i / amount;

            double xo = Math.cos(intervalAngle) * radius;
            double zo = Math.sin(intervalAngle) * radius;
            double x = pos.x + xo;
            double z = (pos.z) + zo;

            Vec3 speed = switch (motionType) {
                case UPWARDS -> new Vec3(0, power, 0);
                case OUTWARDS -> new Vec3(xo * power, 0, zo * power);
                default -> new Vec3(0, 0, 0);
            };

            // Even indices take particleType2 and odd ones particleType, so with amount 5 the
            // second type gets three particles and the first gets two.
            ParticleOptions particleOptions = i % 2 == 0 ? particleType2 : particleType;
            Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleOptions, x, pos.y, z, speed.x, speed.y, speed.z);
            particle.setLifetime(lifetime);
        }
    }

    public static Vector3f lerpColor(int color1, int color2, float t) {
        int r1 = color1 >> 16 & 255;
        int g1 = color1 >> 8 & 255;
        int b1 = color1 & 255;
        int r2 = color2 >> 16 & 255;
        int g2 = color2 >> 8 & 255;
        int b2 = color2 & 255;
        // Each channel is unpacked with shift and mask, blended linearly and then truncated by the
        // int cast; t is not clamped. Example: red going from 0 to 255 at t = 0.5 gives 127.5, cut
        // to 127, returned as about 0.498.
        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);

        return new Vector3f(r / 255f, g / 255f, b / 255f);
    }

    public static Vector3f color(int color) {
        int r = color >> 16 & 255;
        int g = color >> 8 & 255;
        int b = color & 255;

        return new Vector3f(r / 255f, g / 255f, b / 255f);
    }

    public enum MotionType {
        UPWARDS,
        OUTWARDS
    }
}
