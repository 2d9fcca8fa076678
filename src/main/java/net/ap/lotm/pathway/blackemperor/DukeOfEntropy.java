/*
 * Defines the five abilities of the Duke Of Entropy sequence and adds them, on top of the
 * abilities copied from FrenziedMage, to the sequence built at the bottom. Each ability is a
 * lambda handed to ActiveAbility or ContinuousAbility that receives the ability itself (a) and the
 * casting entity. The lambdas return early on the client before spawning projectiles, scheduling,
 * teleporting or dealing damage. ENTROPIC_WAVE and DISTORTION_SPACE share the same
 * aim-and-teleport routine: cast a ray along the look direction, take the nearer of the first
 * living entity and the first block collider, and move the caster there. ENTROPIC_WAVE runs that
 * routine later, through LotmScheduler, after a levitation jump.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.Random;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DukeOfEntropy {
    /**
     * Fires one ENTROPIC_BEAM projectile from the caster's eyes along their look vector; what the
     * beam does on contact is defined by BlackEmperorProjectiles.ENTROPIC_BEAM, not here.
     */
    public static final Ability ENTROPIC_BEAM = new ActiveAbility(
            (a, e) -> {
                // Projectiles are only spawned on the server; on the client this lambda does
                // nothing.
                if (e.level().isClientSide)
                    return;
                LotmProjectile.createInstance(
                        BlackEmperorProjectiles.ENTROPIC_BEAM,
                        e,
                        e.getEyePosition(),
                        e.getLookAngle()
                );
            },
            800,
            "XZCX",
            Component.literal("Entropic Beam"),
            Component.literal("Create a beam of entropy in front of you to wither all enemies!")
    );

    /**
     * Two-stage ability: launch upward now, then after 25 ticks teleport toward the look direction
     * and damage everything near the launch point.
     */
    public static final Ability ENTROPIC_WAVE = new ActiveAbility(
            (a, p) -> {
                // sends the player upwards and gives levitation effect
                p.setDeltaMovement(0, 2, 0);
                // Levitation lasts 25 ticks at amplifier 1 (level II), and the scheduled task
                // below uses the same 25 delay so it runs as the effect ends. The velocity, this
                // effect and the particle below run on both sides, before the client check.
                p.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 25, 1));
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.BESTOW_GOOD,
                        p.getPosition(1)
                );
                // Only the server schedules the follow-up, so the teleport and damage happen once.
                if (p.level().isClientSide)
                    return;
                // the delayed task, consisting of what happens after the player finishes levitating
                LotmScheduler.schedule(
                        25,
                        p.getEyePosition(),
                        posLambda -> {
                            // posLambda is the eye position captured at cast time (the second
                            // argument to schedule), not the position after levitating, so the
                            // damage box below is centred where the jump started.
                            Vec3 pos = (Vec3) posLambda;
                            ParticleGroupInstance.createInstance(
                                    BlackEmperorParticleGroups.MOVEMENT,
                                    p.getEyePosition()
                            );
                            // gets the place the player wants to teleport to
                            int range = a.scaleWithSequencePower(p, 30, 10);
                            // endPos is the far end of the aim ray, range blocks along the current
                            // look vector; it is the fallback destination when nothing is hit.
                            Vec3 endPos = p.getEyePosition().add(p.getLookAngle().scale(range));
                            // Finds the first LivingEntity whose box the eye-to-endPos segment
                            // crosses inside the caster's box stretched along the ray; the caster
                            // itself is excluded. A null or MISS result leaves hitPos at endPos.
                            HitResult hitResult = ProjectileUtil.getEntityHitResult(
                                    p.level(),
                                    p,
                                    p.getEyePosition(),
                                    endPos,
                                    p.getBoundingBox().expandTowards(
                                            p.getLookAngle().scale(range)
                                    ),
                                    entity -> entity instanceof LivingEntity
                            );
                            Vec3 hitPos;
                            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS)
                                hitPos = endPos;
                            else
                                hitPos = hitResult.getLocation();
                            // A separate block ray along the same segment; collider blocks and any
                            // fluid stop it, so a water or lava surface counts as a hit.
                            BlockHitResult blockHitResult = p.level().clip(
                                    new ClipContext(
                                            p.getEyePosition(),
                                            endPos,
                                            ClipContext.Block.COLLIDER,
                                            ClipContext.Fluid.ANY,
                                            p
                                    )
                            );
                            // Chooses the nearer obstacle. Example with range 30: an entity hit 12
                            // blocks away and a block hit 8 away gives the block location, so the
                            // caster stops at the wall; an entity at 6 with a block at 8 keeps the
                            // entity location; no entity but a block at 8 gives the block.
                            if (blockHitResult.getType() != HitResult.Type.MISS) {
                                if (hitResult != null &&  hitResult.getType() != HitResult.Type.MISS) {
                                    double teleportDistance = hitResult.distanceTo(p);
                                    double blockDistance = blockHitResult.distanceTo(p);
                                    if (teleportDistance > blockDistance) {
                                        hitPos = blockHitResult.getLocation();
                                    }
                                } else {
                                    hitPos = blockHitResult.getLocation();
                                }
                            }
                            // teleports the player
                            p.teleportTo(
                                    hitPos.x,
                                    hitPos.y,
                                    hitPos.z
                            );
                            // The circle particles mark the arrival point, while the damage box
                            // below stays around the launch point.
                            ParticleGroupInstance.createInstance(
                                    BlackEmperorParticleGroups.ENTROPY_CIRCLES,
                                    hitPos
                            );
                            // purification damage to living entities around the position the ability was cast from
                            AABB hitbox = new AABB(
                                    pos.x - 12,
                                    pos.y - 12,
                                    pos.z - 12,
                                    pos.x + 12,
                                    pos.y + 12,
                                    pos.z + 12
                            );
                            // Every LivingEntity inside the 24-block cube around pos, except the
                            // caster, takes 120 purification damage.
                            p.level().getEntities(p, hitbox, e -> e instanceof LivingEntity).forEach(entity -> {
                                entity.hurt(DamageTypeRegistry.purification(p), 120);
                            });
                        });
            },
            600,
            "XZCC",
            Component.literal("Entropic Wave"),
            Component.literal("Jump up and look towards the location you want this attack to occur, when you do you will teleport there, as well as cause withering and damage (120) to all surrounding entities")
    );

    /**
     * Continuous ability; each run of the lambda spawns a volley of five ENTROPIC_RAIN projectiles
     * above the caster.
     */
    public static final Ability ENTROPIC_RAIN = new ContinuousAbility(
            (a, e) -> {
                if (e.level().isClientSide)
                    return;
                // a bunch of stuff necessary to get randomly located projectiles
                for (int i = 0; i < 5; i++) {
                    Random random = new Random();
                    // Mostly straight down with a slight lean toward where the caster looks:
                    // facing +X the sum is (0.2, -1, 0), normalised to about (0.196, -0.981, 0).
                    // All five drops in a volley share this direction.
                    Vec3 dir = e.getLookAngle().scale(0.2).add(0, -1, 0).normalize();
                    float r = 10;
                    // Offsets are uniform: x and z in [-5, 5) from r = 10, y in [-2, 2), so each
                    // drop starts 23 to 27 blocks above the caster inside a 10 by 10 square
                    // centred on them.
                    float rx = random.nextFloat() * r - r / 2;
                    float ry = random.nextFloat() * 4 - 2;
                    float rz = random.nextFloat() * r - r / 2;
                    Vec3 pos = e.getPosition(1).add(rx, 25 + ry, rz);
                    LotmProjectile.createInstance(
                            BlackEmperorProjectiles.ENTROPIC_RAIN,
                            e,
                            pos,
                            dir
                    );
                }
            },
            600,
            50,
            "XZCZ",
            Component.literal("Entropic Rain"),
            Component.literal("send rain of entropic energy to all enemies in front of you, causing them all to get withered and take 20 damage per drop")
    );

    /**
     * Instant version of ENTROPIC_WAVE's teleport: same aim ray and same nearest-obstacle choice,
     * with no jump, delay or damage.
     */
    public static final Ability DISTORTION_SPACE = new ActiveAbility(
            (a, p) -> {
                if (p.level().isClientSide)
                    return;
                // same thing as the teleporting part of ENTROPIC_WAVE basically
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.MOVEMENT,
                        p.getEyePosition()
                );
                // Range comes from scaleWithSequencePower with 30 and 10, the same arguments
                // ENTROPIC_WAVE uses, so both teleports use the same range.
                int range = a.scaleWithSequencePower(p, 30, 10);
                Vec3 endPos = p.getEyePosition().add(p.getLookAngle().scale(range));
                HitResult hitResult = ProjectileUtil.getEntityHitResult(
                        p.level(),
                        p,
                        p.getEyePosition(),
                        endPos,
                        p.getBoundingBox().expandTowards(
                                p.getLookAngle().scale(range)
                        ),
                        entity -> entity instanceof LivingEntity
                );
                Vec3 hitPos;
                if (hitResult == null || hitResult.getType() == HitResult.Type.MISS)
                    hitPos = endPos;
                else
                    hitPos = hitResult.getLocation();
                BlockHitResult blockHitResult = p.level().clip(
                        new ClipContext(
                                p.getEyePosition(),
                                endPos,
                                ClipContext.Block.COLLIDER,
                                ClipContext.Fluid.ANY,
                                p
                        )
                );
                // A block hit wins only when it is nearer than a living-entity hit or when there
                // is no entity hit; with neither, the caster lands on endPos even in open air.
                if (blockHitResult.getType() != HitResult.Type.MISS) {
                    if (hitResult != null &&  hitResult.getType() != HitResult.Type.MISS) {
                        double teleportDistance = hitResult.distanceTo(p);
                        double blockDistance = blockHitResult.distanceTo(p);
                        if (teleportDistance > blockDistance) {
                            hitPos = blockHitResult.getLocation();
                        }
                    } else {
                        hitPos = blockHitResult.getLocation();
                    }
                }
                p.teleportTo(
                        hitPos.x,
                        hitPos.y,
                        hitPos.z
                );
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.BESTOW,
                        hitPos
                );
            },
            200,
            "XZCV",
            Component.literal("Space Distortion"),
            Component.literal("distort the distance between you and your desired destination, allowing you to reach places instantly")
    );

    /**
     * Spawns one MATTER_SHEER projectile from the eyes along the look vector; the damage figures
     * in the description are not applied in this lambda.
     */
    public static final Ability MATTER_SHEER = new ActiveAbility(
            (a, p) -> {
                if (p.level().isClientSide)
                    return;
                LotmProjectile.createInstance(
                        BlackEmperorProjectiles.MATTER_SHEER,
                        p,
                        p.getEyePosition(),
                        p.getLookAngle()
                );
            },
            600,
            "XZVX",
            Component.literal("Matter Sheer"),
            Component.literal("Distort the space in front of you into moving, allowing you to form a cut of entropy that causes 60 damage, and a delayed impact of another 60")
    );

    /**
     * Builds sequence 2 by copying FrenziedMage's sequence and then adding the five abilities
     * above; FrenziedMage.INSTANCE.get() is called while this class initialises, so that sequence
     * must already be buildable then.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(2)
            .setId("duke_of_entropy")
            .setName("Duke Of Entropy")
            .setPotionColor(0xff015224)
            .copySequence(FrenziedMage.INSTANCE.get())
            .addAbility(ENTROPIC_BEAM)
            .addAbility(ENTROPIC_WAVE)
            .addAbility(ENTROPIC_RAIN)
            .addAbility(DISTORTION_SPACE)
            .addAbility(MATTER_SHEER)
            .build();
}
