/*
 * Defines the level-5 Mysticism Magister sequence, which builds on Polymath and adds four active
 * attacks. Curse and Elemental Order: Fire raycast for a living target and hit it directly. Wind
 * Blade launches a projectile. Evans Freezing Ray waits on the scheduler, then traces a beam to
 * the first block, draws it, damages and slows living entities along it. Sounds, particles and
 * projectiles are created only on the server side.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.sun.SunParticleGroups;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class MysticismMagister {

    /**
     * Damage grows with the target's missing health, not its maximum. For example, a target at 8
     * of 20 health has lost 12, so it takes 12 × 0.3 = 3.6. A target at full health takes 0.
     */
    public static final Ability CURSE = new ActiveAbility((ability, user) -> {
        Optional<LivingEntity> hitResult = ability.raycastEntity(user, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        if (hitResult.isEmpty()) return;
        // The swing runs on both sides once a target is found. The sound and particle group below
        // run only on the server.
        user.swing(InteractionHand.MAIN_HAND);

        LivingEntity target = hitResult.get();

        float lostHealth = target.getMaxHealth() - target.getHealth();
        float damage = lostHealth * 0.3f;

        target.hurt(user.damageSources().mobAttack(user), damage);

        if (user.level().isClientSide) return;

        LotmHelper.playAbilitySound(user.level(), user.position(), SoundEvents.MAGMA_CUBE_HURT);
        LotmHelper.playAbilitySound(target.level(), target.position(), SoundEvents.MAGMA_CUBE_HURT);

        ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.CURSE, target.getEyePosition());
    }, 400, "XXXC", Component.literal("Curse"), Component.literal("Worsen the enemy's wounds!"), AbilityTriggerTypes.RAYCAST);

    /**
     * Damage and burn time both go through scaleWithSequencePower, so the values passed here are
     * inputs to that scaling and not final numbers.
     */
    public static final Ability ELEMENTAL_ORDER_FIRE = new ActiveAbility((ability, user) -> {
        Optional<LivingEntity> hitResult = ability.raycastEntity(user, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        if (hitResult.isEmpty()) return;
        user.swing(InteractionHand.MAIN_HAND);

        LivingEntity target = hitResult.get();

        target.hurt(user.damageSources().mobAttack(user), ability.scaleWithSequencePower(user, 10, 6));
        target.setRemainingFireTicks(ability.scaleWithSequencePower(user, 60, 40));

        if (user.level().isClientSide) return;

        LotmHelper.playAbilitySound(user.level(), user.position(), SoundEvents.FIRE_EXTINGUISH);
        LotmHelper.playAbilitySound(target.level(), target.position(), SoundEvents.FIRE_EXTINGUISH);

        ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.ELEMENTAL_ORDER_FIRE, target.getEyePosition());
    }, 200, "XXXX", Component.literal("Elemental Order: Fire"), Component.literal("Create a burst of fire at the entity you are looking at!"), AbilityTriggerTypes.RAYCAST);

    public static final Ability MATTER_SHEER = new ActiveAbility((ability, user) -> {

    }, 600, "XZCX", Component.literal("Matter Sheer"), Component.literal("Distort the space in front of you into moving, allowing you to form a cut of entropy that causes 60 damage, and a delayed impact of another 60"));

    /**
     * The projectile starts at the eye and follows the look direction at the moment of use. It is
     * created only server-side.
     */
    public static final Ability WIND_BLADE = new ActiveAbility((ability, user) -> {
        user.swing(InteractionHand.MAIN_HAND);

        if (user.level().isClientSide) return;

        LotmHelper.playAbilitySound(user.level(), user.getEyePosition(), SoundEvents.WITCH_THROW);

        LotmProjectile.createInstance(WhiteTowerProjectileTypes.WIND_BLADE, user, user.getEyePosition(), user.getLookAngle());
    }, 400, "XCCC", Component.literal("Wind Blade"), Component.literal("Create a blade of wind that pierces enemies!"));

    /**
     * The glass sound plays at once, server-side. The beam itself runs inside the scheduled
     * callback, so the eye position and look angle are read when the callback fires, not at
     * activation.
     */
    public static final Ability EVANS_FREEZING_RAY = new ActiveAbility((ability, user) -> {
        if (!user.level().isClientSide) LotmHelper.playAbilitySound(user.level(), user.getEyePosition(), SoundEvents.GLASS_BREAK, 2);

        LotmScheduler.schedule(5, user, ignored -> {
            ParticleGroupInstance.createInstance(SunParticleGroups.SUN_RAY_SHOCKWAVES, user.getEyePosition().add(user.getLookAngle().scale(1.5)), user);

            user.swing(InteractionHand.MAIN_HAND);
            // The beam reaches at most 80 blocks. It is cut short at the first block collider or
            // fluid that the clip hits.
            Vec3 endPos = user.getEyePosition().add(user.getLookAngle().scale(80));
            Vec3 hitPos = endPos;
            BlockHitResult blockHitResult = user.level().clip(new ClipContext(
                    user.getEyePosition(), endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, user
            ));
            if (blockHitResult.getType() != HitResult.Type.MISS)
                hitPos = blockHitResult.getLocation();


            Vec3 origin = user.getEyePosition();
            Vec3 direction = hitPos.subtract(origin).normalize();
            double length = origin.distanceTo(hitPos);

            if (user.level() instanceof ServerLevel serverLevel) {
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(0.7f, 0.8f, 1f), 1);
                // Places a particle every half block, starting at 0.5 and stopping before the hit
                // point. A 3-block beam gets 5 particles, at 0.5, 1, 1.5, 2 and 2.5. Each player
                // in the level gets its own packet with the force flag set.
                for (double i = 0.5; i < length; i += 0.5) {
                    Vec3 pos = origin.add(direction.scale(i));

                    for (ServerPlayer serverPlayer : serverLevel.players())
                        serverLevel.sendParticles(serverPlayer, options, true, pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
                }

                // The box from the eye to the hit point, grown by one block, is only a coarse
                // first filter. The predicate then keeps the entities near the beam line. The user
                // is passed as the excluded entity, so it is never hit.
                AABB hitbox = new AABB(user.getEyePosition(), hitPos);
                hitbox = hitbox.inflate(1);
                Vec3 beamEnd = hitPos;
                // only what lies within a block of the beam, not all that the box from the eye to the hit point holds
                user.level().getEntities(user, hitbox, target -> target instanceof LivingEntity
                                && (target.getBoundingBox().inflate(1).contains(origin) || target.getBoundingBox().inflate(1).clip(origin, beamEnd).isPresent()))
                        .forEach(target -> {
                            // Slowness lasts 20 × 20 = 400 ticks, which is 20 seconds, at
                            // amplifier 5, which is level VI.
                            target.hurt(user.damageSources().mobAttack(user), ability.scaleWithSequencePower(user, 10, 6));
                            ((LivingEntity) target).addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * 20, 5));
                        });

                if (!user.level().isClientSide) {
                    LotmHelper.playAbilitySound(user.level(), hitPos, SoundEvents.PLAYER_HURT_FREEZE);
                    LotmHelper.playAbilitySound(user.level(), user.getEyePosition(), SoundEvents.PLAYER_HURT_FREEZE);
                }
            }
        });
    }, 400, "XXCC", Component.literal("Evans Freezing Ray"), Component.literal("Create a beam of ice that freezes your enemy!"), AbilityTriggerTypes.RAYCAST);

    /**
     * Calls Polymath.INSTANCE.get() during class initialization, so the level-6 sequence is built
     * before this one.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(5)
            .setId("mysticism_magister")
            .setName("Mysticism Magister")
            .setPotionColor(0xffd86a9a)
            .copySequence(Polymath.INSTANCE.get())
            .addAbility(CURSE)
            .addAbility(ELEMENTAL_ORDER_FIRE)
            .addAbility(WIND_BLADE)
            .addAbility(EVANS_FREEZING_RAY)
            .build();
}
