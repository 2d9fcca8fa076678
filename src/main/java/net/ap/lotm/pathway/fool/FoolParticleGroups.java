package net.ap.lotm.pathway.fool;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Random;
import org.joml.Vector3f;

@SuppressWarnings("unused")
@EventBusSubscriber(modid = "lotm")
public class FoolParticleGroups {
    /**
     * One generator is shared by every group for lifetime and jitter variance.
     */
    private static final Random random = new Random();

    /**
     * The groups are declared further down this class, but class initialization has built them
     * before this handler runs. A group left out of this list is never registered.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        CLOWN_DASH.register();
        AIR_CUT.register();
        DOVE.register();
        SECOND_JUMP.register();
        AIR_DOT.register();
        WHIP.register();
        PAPER_SWORD.register();
        PAPER_KNIFE.register();
        AIR_SPARK.register();
        FOOL_AIR_CIRCLE.register();
    }

    public static final ParticleGroup CLOWN_DASH = new ParticleGroup("clown_dash", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Ring parameters
            float radius = 1.5f;
            // At radius 1.5 the circumference is about 9.42, so 140 points are spaced about 0.067
            // blocks apart.
            int points = 140; // more points for mesh detail

            // This loop runs exactly once.
            for (int j = 0; j < 1; j++) { // only one ring
                // Forward vector: player look direction
                Vec3 forward = mc.player.getLookAngle().normalize();
                // World up approximation
                Vec3 worldUp = new Vec3(0, 1, 0);
                // Fallback if players look is near parallel with world up
                if (Math.abs(forward.dot(worldUp)) > 0.99) {
                    // The ring faces wherever the local player looks, whichever player dashed.
                    // Within about 8 degrees of straight up or down, crossing with world up gives
                    // a near-zero vector. Swapping to the Z axis keeps the frame defined.
                    worldUp = new Vec3(0, 0, 1);
                }

                // Right vector = orthogonal to forward and worldUp
                Vec3 right = forward.cross(worldUp).normalize();
                // Up vector = orthogonal to forward and right
                Vec3 up = right.cross(forward).normalize();

                // Generate ring points in the plane spanned by right & up (this makes the ring face the direction the player looks)
                for (int i = 0; i < points; i++) {
                    // i never reaches points, so the last point does not repeat the first at angle
                    // 2π.
                    double angle = 2.0 * Math.PI * ((double) i / points);
                    double cosA = Math.cos(angle) * radius;
                    double sinA = Math.sin(angle) * radius;

                    // Compute world-space offset for the point
                    Vec3 offset = right.scale(cosA).add(up.scale(sinA));
                    double fx = pos.x + offset.x;
                    double fy = pos.y + offset.y;
                    double fz = pos.z + offset.z;

                    LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), 1.0f);
                    var particle = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                    // Lifetime is 10 to 19 ticks.
                    particle.setLifetime(10 + random.nextInt(10));
                }
            }
        }
    };
    public static final ParticleGroup AIR_CUT = new ParticleGroup("air_cut", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float length = 2.0f;
            int points = 20;

            Vec3 forward = mc.player.getLookAngle().normalize();
            // World up approximation
            Vec3 worldUp = new Vec3(0, 1, 0);
            // Fallback if players look is near parallel with world up
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }

// Principal axes in plane perpendicular to forward: a (right) and b (up)
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up    = right.cross(forward).normalize();

// Slash dir along right-up; rotate to tilt
            double slashAngle = Math.toRadians(45.0);
            // At 45 degrees the slash runs diagonally, equally along right and up.
            Vec3 slashDir = right.scale(Math.cos(slashAngle)).add(up.scale(Math.sin(slashAngle))).normalize();

// Emit line particles
            for (int i = 0; i < points; i++) {
                // t runs from -1.0 to 0.9 in steps of 0.1, because i/points never reaches 1.
                double t = (double) i / points;
                // Keep the line centered around pos and constant size, independent of ticks
                t = t * length - (length / 2.0f);
                Vec3 offset = slashDir.scale(t);
                double fx = pos.x + offset.x;
                double fy = pos.y + offset.y;
                double fz = pos.z + offset.z;

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), 0.5f);
                var particle = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                particle.setLifetime(10 + random.nextInt(10));
            }
        }
    };
    public static final ParticleGroup PAPER_KNIFE = new ParticleGroup("paper_knife", 40) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float length = 0.5f;
            int points = 10;

            // This runs every tick, and the line's orientation follows the local player's current
            // look.
            Vec3 forward = mc.player.getLookAngle().normalize();
            // World up approximation
            Vec3 worldUp = new Vec3(0, 1, 0);
            // Fallback if players look is near parallel with world up
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }

// Principal axes in plane perpendicular to forward: a (right) and b (up)
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up    = right.cross(forward).normalize();

            double slashAngle = Math.toRadians(0.0);
            // With an angle of 0, slashDir equals right, so the blade lies horizontal across the
            // view.
            Vec3 slashDir = right.scale(Math.cos(slashAngle)).add(up.scale(Math.sin(slashAngle))).normalize();

// Emit line particles
            for (int i = 0; i < points; i++) {
                // With length 0.5 and 10 points, t runs from -0.25 to 0.2 in steps of 0.05.
                double t = (double) i / points;
                // Keep the line centered around pos and constant size, independent of ticks
                t = t * length - (length / 2.0f);
                Vec3 offset = slashDir.scale(t);
                double fx = pos.x + offset.x;
                double fy = pos.y + offset.y;
                double fz = pos.z + offset.z;

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), 0.25f);
                var particle = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                // The 5 to 9 tick lifetime keeps the trail short while the group re-emits each
                // tick.
                particle.setLifetime(5 + random.nextInt(5));
            }
        }
    };
    public static final ParticleGroup DOVE = new ParticleGroup("clown_dove", 20) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Tunable dimensions
            final float scale = 0.5f;
            final float pitchRatio = 135.0f;
            float pitchAngle = pitchRatio * ((float) Math.PI / 2f);

            // Build orientation from player's look
            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 horizontalForward = new Vec3(forward.x, 0, forward.z);
            // A horizontal length squared under 1e-3 means the look is within about 1.8 degrees of
            // vertical. There the horizontal part is too small to normalize reliably.
            boolean verticalView = horizontalForward.lengthSqr() < 1.0e-3; // nearly straight up/down
            if (verticalView) {
                // Use side axes from horizontal facing vector when looking straight up/down
                double yaw = Math.toRadians(mc.player.getYRot());
                // This is the horizontal facing derived from yaw: (-sin yaw, 0, cos yaw).
                horizontalForward = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
            }
            horizontalForward = horizontalForward.normalize();
            // Rotating the horizontal forward 90 degrees in the XZ plane gives a right axis that
            // is always horizontal.
            Vec3 right = new Vec3(-horizontalForward.z, 0, horizontalForward.x).normalize();
            Vec3 up = right.cross(forward).normalize();

            // Tilt forward/up around right axis by pitchAngle
            double cos = Math.cos(pitchAngle);
            double sin = Math.sin(pitchAngle);
            // This is a rotation about the right axis: v·cos + (right×v)·sin +
            // right·(right·v)(1−cos). The whole right-hand side uses the old forward before the
            // assignment.
            forward = forward
                    .scale(cos).add(right.cross(forward).scale(sin))
                    .add(right.scale(right.dot(forward) * (1 - cos)));
            up = up
                    .scale(cos).add(right.cross(up).scale(sin))
                    .add(right.scale(right.dot(up) * (1 - cos)));

            // Dove silhouette parameters
            float wingSpan = 2.8f * scale;
            float wingLift = 1.4f * scale;
            float sweepBack = 1.6f * scale;
            // At scale 0.5, wingPoints is max(14, 21) = 21 and wingThickness is max(3, 3) = 3.
            // That gives 126 wing particles per tick.
            int wingPoints = Math.max(14, (int)(42 * scale));
            int wingThickness = Math.max(3, (int)(6 * scale)); // fake thickness on line

            // Draw wings as symmetric line-like sheets with slight thickness
            for (int side = -1; side <= 1; side += 2) {
                for (int i = 0; i < wingPoints; i++) {
                    // Dividing by wingPoints − 1 makes t reach 1 at the tip. The floor of 14 keeps
                    // the divisor above zero.
                    float t = (float) i / (float) (wingPoints - 1);
                    // Each wing spreads to ±1.4 blocks. Lift peaks at 0.7 mid-wing, and the tip
                    // sweeps 0.8 back.
                    float spread = side * (t * wingSpan);
                    float lift = (float) Math.sin(t * Math.PI) * wingLift;  // rounded curve upwards
                    float back = -t * t * sweepBack;                         // swept backwards

                    // Emit a tiny cross-section to make it look hollow but not empty
                    for (int k = 0; k < wingThickness; k++) {
                        float thickness = (k - (wingThickness / 2.0f)) * 0.07f * scale;
                        Vec3 offset = right.scale(spread)
                                .add(up.scale(lift + thickness))
                                .add(forward.scale(back));

                        // Slight random jitter for hand-drawn feel
                        offset = offset.add(new Vec3((random.nextFloat() - 0.5f) * 0.04f * scale,
                                (random.nextFloat() - 0.5f) * 0.04f * scale,
                                (random.nextFloat() - 0.5f) * 0.04f * scale));

                        LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), 0.5f * scale);
                        var particle = mc.particleEngine.createParticle(options, pos.x + offset.x, pos.y + offset.y, pos.z + offset.z, 0, 0, 0);
                        // Lifetime is 9 plus 0 to 7 ticks.
                        particle.setLifetime((int)(18 * scale) + random.nextInt(8));
                    }
                }
            }

// Small connected spine/streamers to hint a continuous ribbon
            for (int i = -3; i <= 3; i++) {
                // t is 1 at both ends and 0 at the centre. The seven tail points span ±0.21
                // sideways, 0.325 behind the centre.
                float t = Math.abs(i) / 3.0f;
                Vec3 tail = right.scale(i * 0.14f * scale)
                        .add(up.scale(-0.08f * scale + t * 0.05f * scale))
                        .add(forward.scale(-0.65f * scale));
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), 0.5f * scale);
                var particle = mc.particleEngine.createParticle(options, pos.x + tail.x, pos.y + tail.y, pos.z + tail.z, 0, 0, 0);
                particle.setLifetime((int)(18 * scale) + random.nextInt(6));
            }
        }
    };
    public static final ParticleGroup SECOND_JUMP = new ParticleGroup("second_jump", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 0.0f;
            float color = 0.0f;
            color = 1f;
            radius+=1.00f;
            for (int i = 0; i < 72; i++) {
                double angle = 2 * Math.PI * i / 36;
                double x = pos.x + radius * Math.cos(angle);
                // Every point shares pos.y, so the ring lies flat in the horizontal plane.
                double y = pos.y;
                double z = pos.z + radius * Math.sin(angle);
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, color, color), 1.0f);
                var particle = mc.particleEngine.createParticle(options,
                        x, y, z, 0, 0, 0);
                particle.setLifetime(20 + random.nextInt(10));
            }
        }
    };
    public static final ParticleGroup AIR_DOT = new ParticleGroup("air_dot", 40) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // One particle is emitted per tick at the current position.
            LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1.8e9f, 1.8e9f, 1.8e9f), 1.0f);
            var particle = mc.particleEngine.createParticle(options,
                    pos.x, pos.y, pos.z, 0, 0, 0);
            particle.setLifetime(20 + random.nextInt(10));
        }
    };
    public static final ParticleGroup WHIP = new ParticleGroup("magician_whip", 10) {
        @Override
        public void tick(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float length = 10.0f;
            int points = 96;

            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }

            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();
            // Tilt axis to make the snake arc downward from the hand
            Vec3 bendAxis = up.add(right).normalize();
            // The phase shifts 0.55 radians per game tick, so the wave travels along the whip over
            // time.
            double time = mc.level.getGameTime() * 0.55;

            for (int i = 0; i < points; i++) {
                // Dividing by points − 1 puts the last point exactly at the tip, at t = 1.
                double t = (double) i / (points - 1);

                // Envelope: strongest, most visible bend near the tip
                double envelope = Math.sin(t * Math.PI * 0.5); // 0 at base, 1 at tip

                // Snake curve that grows stronger toward the tip
                double phase = t * 3.0 * 1.0 - time;
                // The sideways swing reaches ±2.2 blocks at the tip and 0 at the base.
                double primaryCurve = Math.sin(phase) * 2.2 * envelope;

                // Small forward curl to keep it from shooting perfectly straight
                double forwardCurl = t * t * 0.6;

                // Bias forward length with t so it feels less "dart-like"
                double forwardDist = t * length;

                // The tip sits 10.6 blocks out: 10 of length plus 0.6 of curl.
                Vec3 offset = forward.scale(forwardDist + forwardCurl)
                        .add(bendAxis.scale(primaryCurve));

                double fx = pos.x + offset.x;
                double fy = pos.y + offset.y;
                double fz = pos.z + offset.z;

                // Thicker near the base, slightly thinner at the tip
                float size = (float) (0.42f - t * 0.22f);

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1, 1, 1), size);
                var particle = mc.particleEngine.createParticle(options, fx, fy, fz, 0, 0, 0);
                // Lifetime is 11 ticks at the base, falling to 5 at the tip. Two particles per
                // point make 192 per tick.
                particle.setLifetime(5 + (int)((1.0 - t) * 6)); // particles live longer near the base

                // Outline accents for a stylized ribbon look
                LotmCircleOptions outlineOptions = new LotmCircleOptions(new Vector3f(0.1f, 0.1f, 0.1f), size);
                var outline = mc.particleEngine.createParticle(outlineOptions, fx, fy, fz, 0, 0, 0);
                // The outline shares position and size with the main particle but lives 9 ticks at
                // most.
                outline.setLifetime(5 + (int)((1.0 - t) * 4));
            }
        }
    };
    public static final ParticleGroup PAPER_SWORD = new ParticleGroup("paper_sword", 10) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Parameters
            int points = 32;
            float swordReach = 1.6f;

            float arcAngle = 140.0f;
            int thickness = 3;

            // Player/view basis
            Vec3 eyePos = mc.player.getEyePosition(1.0f);
            // The arc is anchored to the local player's eyes; pos is not used.
            Vec3 forward = mc.player.getLookAngle().normalize();
            Vec3 worldUp = new Vec3(0, 1, 0);
            if (Math.abs(forward.dot(worldUp)) > 0.99) {
                worldUp = new Vec3(0, 0, 1);
            }





            // Build an orthonormal frame for particle distribution
            Vec3 right = forward.cross(worldUp).normalize();
            Vec3 up = right.cross(forward).normalize();
            double tilt = Math.toRadians(45.0);
            // Tilting up 45 degrees toward right makes the slash plane diagonal.
            Vec3 tiltedUp = up.scale(Math.cos(tilt)).add(right.scale(Math.sin(tilt))).normalize();
            // Hand origin to hang the blade from
            Vec3 pivot = eyePos
                    .add(forward.scale(0.35))
                    .add(tiltedUp.scale(-0.15));

            // Emit fire-colored arc with slight thickness
            for (int k = 0; k < thickness; k++) {
                // Add a small radial thickness so particles fill a band
                float radialOffset = (k - ((thickness - 1) / 2.0f)) * 0.08f;
                for (int i = 0; i < points; i++) {
                    double t = (double) i / (double)(points - 1);
                    // Convert to signed angle in [-arcAngle/2, +arcAngle/2]
                    double angle = Math.toRadians(-arcAngle / 2.0f + (arcAngle) * t);
                    // Polar to Cartesian in the plane
                    Vec3 reach = forward.scale(Math.cos(angle)).add(tiltedUp.scale(Math.sin(angle)))
                            .scale(swordReach + radialOffset);

                    // Compose slash from pivot, with slight forward lean near the middle of the arc
                    reach = reach.add(forward.scale(Math.sin(t * Math.PI) * 0.4));

                    Vec3 worldPos = pivot.add(reach);

                    // Tiny jitter for energy wisp effect
                    worldPos = worldPos.add(up.scale((random.nextFloat() - 0.5) * 0.04)
                            .add(right.scale((random.nextFloat() - 0.5) * 0.03)));

                    // Vivid fire color with subtle variance
                    Vector3f fireColor = new Vector3f(1.0f, 0.50f + random.nextFloat() * 0.35f, 0.05f);
                    LotmCircleOptions fireOptions = new LotmCircleOptions(fireColor, 0.5f);
                    var fire = mc.particleEngine.createParticle(fireOptions,
                            worldPos.x, worldPos.y, worldPos.z,
                            0, 0.025 + random.nextFloat() * 0.035, 0);
                    fire.setLifetime(6 + random.nextInt(6));

                    // Core hot highlight near the blade center to make it pop
                    Vec3 corePos = pivot.add(reach.scale(0.7));
                    LotmCircleOptions coreOptions = new LotmCircleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 0.3f);
                    var core = mc.particleEngine.createParticle(coreOptions,
                            corePos.x, corePos.y, corePos.z,
                            0, 0, 0);
                    core.setLifetime(4 + random.nextInt(3));
                }
            }
        }
    };
    public static final ParticleGroup AIR_SPARK = new ParticleGroup("air_spark", 1){
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            for (int i = 0; i < 10; i++){

                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1.8e9f, 1.8e9f, 1.8e9f), 0.5f);
                var particle = mc.particleEngine.createParticle(options,
                        pos.x, pos.y, pos.z, (random.nextFloat() * 2.0f - 1.0f) * 0.2, (random.nextFloat() * 2.0f - 1.0f) * 0.2, (random.nextFloat() * 2.0f - 1.0f) * 0.2);
                particle.setLifetime(20 + random.nextInt(10));
            }
        }
    };
    public static final ParticleGroup FOOL_AIR_CIRCLE = new ParticleGroup("fool_air_circle", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            float radius = 0.5f;
            float color = 0.0f;
            color = 1.8e9f;
            for (int i = 0; i < 72; i++) {
                double angle = 2 * Math.PI * i / 36;
                double x = pos.x;
                double y = pos.y;
                double z = pos.z;
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(color, color, color), 2.0f);
                // All particles start at pos. The velocity direction follows the angle, so the
                // ring expands horizontally at 0.5 per tick.
                var particle = mc.particleEngine.createParticle(options,
                        x, y, z, radius * Math.cos(angle), 0, radius * Math.sin(angle) );
                particle.setLifetime(10 + random.nextInt(10));
            }
        }
    };
}
