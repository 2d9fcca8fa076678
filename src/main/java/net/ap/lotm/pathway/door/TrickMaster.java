/*
 * Defines nine short-range tricks and the Sequence that holds them. Most follow one pattern: swing
 * the main hand on both sides, return on the client, then act on the server around the caster's
 * eyes or feet through LotmHelper.boxOf searches, ParticleGroupInstance effects and LotmHelper
 * sounds. Flash, Fire Burst and the push in Escape Trick run part of their work before that side
 * check, and Ice Shot has no side check at all. The Sequence copies Apprentice's sequence first
 * and then adds every ability here in order.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class TrickMaster {

    public static final Ability GAS_RELEASE = new ActiveAbility((ability, player) -> {
        // Swinging before the side check plays the arm animation on both client and server.
        player.swing(InteractionHand.MAIN_HAND);

        if (player.level().isClientSide) return;

        ParticleGroupInstance.createInstance(DoorParticleGroups.DOOR_GAS_CLOUD, player.getEyePosition());
    }, 200, "XXXX", Component.literal("Gas Release"), Component.literal("Create a blinding gas!"));

    public static final Ability FLASH = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        // Collects entities other than the caster in a box of size 6 around its eyes, and skips
        // any that are not living.
        player.level().getEntities(player, LotmHelper.boxOf(player.getEyePosition(), 6))
                .forEach(entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        // This runs before the client check, so the client's copy of each entity
                        // also gets the effect; 10 ticks is half a second.
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 10, 0));

                        if (livingEntity.level().isClientSide) return;

                        Vec3 pos = livingEntity.getEyePosition();

                        ((ServerLevel) livingEntity.level()).sendParticles(
                                ParticleTypes.FLASH,
                                pos.x,
                                pos.y,
                                pos.z,
                                1,
                                0.0,
                                0.0,
                                0.0,
                                0.0
                        );
                    }
                });
    }, 200, "CCCC", Component.literal("Flash"), Component.literal("Create a blinding flash!"));

    public static final Ability FIRE_BURST = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        // This uses a box of size 3 around the eyes. It runs on client and server alike, before
        // the side check, and sets each living entity burning for 40 ticks, which is two seconds.
        player.level().getEntities(player, LotmHelper.boxOf(player.getEyePosition(), 3))
                .forEach(entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        livingEntity.setRemainingFireTicks(40);
                    }
                });

        if (player.level().isClientSide) return;
        // The fire circle is centred on the caster's feet, not its eyes.
        ParticleGroupInstance.createInstance(DoorParticleGroups.DOOR_FIRE_CIRCLE, player.position());
    }, 200, "VVVV", Component.literal("Fire Burst"), Component.literal("Set nearby entities on fire!"));

    public static final Ability CURTAIN = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        if (player.level().isClientSide) return;
        ParticleGroupInstance.createInstance(DoorParticleGroups.CURTAIN_BLACK_SMOKE, player.position());
    }, 200, "ZZXX", Component.literal("Curtain"), Component.literal("Create a curtain of black smoke around yourself!"));

    public static final Ability FAKE_EXPLOSION = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        if (player.level().isClientSide) return;

        // This is sound only, so nothing within reach 10 takes damage or knockback. The sound
        // plays once at the caster and once more at each living entity's eyes, so each target
        // hears it at its own position.
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GENERIC_EXPLODE.value());

        player.level().getEntities(player, LotmHelper.boxOf(player.getEyePosition(), 10))
                .forEach(entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        LotmHelper.playAbilitySound(livingEntity.level(), livingEntity.getEyePosition(), SoundEvents.GENERIC_EXPLODE.value());
                    }
                });

    }, 200, "XXZZ", Component.literal("Fake Explosion"), Component.literal("Create a fake explosion sound!"));

    public static final Ability ESCAPE_TRICK = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        // Adds a push of 2 along the look direction to the current velocity, keeping any existing
        // motion. It runs before the side check, so the caster's own client, which moves its
        // player, gets the push too.
        player.setDeltaMovement(player.getDeltaMovement().add(player.getLookAngle().scale(2)));

        if (player.level().isClientSide) return;

        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GENERIC_EXPLODE.value());

        player.level().getEntities(player, LotmHelper.boxOf(player.getEyePosition(), 6))
                .forEach(entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        // This is the same blinding and flash as Flash, but only on the server,
                        // because this loop runs after the side check. The smoke curtain then
                        // rises at the caster's feet.
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 10, 0));

                        Vec3 entityPos = livingEntity.getEyePosition();

                        ((ServerLevel) livingEntity.level()).sendParticles(
                                ParticleTypes.FLASH,
                                entityPos.x,
                                entityPos.y,
                                entityPos.z,
                                1,
                                0.0,
                                0.0,
                                0.0,
                                0.0
                        );
                    }
                });

        ParticleGroupInstance.createInstance(DoorParticleGroups.CURTAIN_BLACK_SMOKE, player.position());
    }, 200, "XXCC", Component.literal("Escape Trick"), Component.literal("Create smoke around yourself to blind enemies and escape!"));

    /**
     * Built as a ContinuousAbility with an extra 20 beside the 200 the other abilities take; each
     * call hits whatever is in the zone at that moment.
     */
    public static final Ability SHOCK_BURST = new ContinuousAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        if (player.level().isClientSide) return;

        // The hit zone is centred 1.5 blocks in front of the eyes along the look direction, with
        // box size 2, so it reaches only what is close in front of the caster.
        Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(1.5));
        player.level().getEntities(player, LotmHelper.boxOf(pos, 2))
                .forEach(entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        // Each living target takes 2.5 damage as a mob attack from the caster,
                        // plus Weakness at amplifier 1 (level II) and Blindness, both lasting 40
                        // ticks.
                        livingEntity.hurt(player.damageSources().mobAttack(player), 2.5f);
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 1));
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));
                    }
                });

        ParticleGroupInstance.createInstance(DoorParticleGroups.ELECTRICITY_DOOR_PARTICLE, pos, player);

    }, 200, 20, "CCXX", Component.literal("Shock Burst"), Component.literal("Damage and weaken entities near you!"));

    public static final Ability TUMBLE = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);

        if (player.level().isClientSide) return;

        Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(1.5));
        player.level().getEntities(player, LotmHelper.boxOf(pos, 2))
                .forEach(entity -> {
                    // Only entities standing on the ground are thrown; airborne ones in the zone
                    // are left alone.
                    if (entity instanceof LivingEntity livingEntity && livingEntity.onGround()) {
                        // The push direction runs from the caster's feet to the target's feet. Any
                        // vertical part shrinks the horizontal one, and a target at the caster's
                        // exact position gives a zero vector.
                        Vec3 awayFromCaster = entity.position().subtract(player.position()).normalize();

                        // Horizontal speed is twice the unit direction and vertical speed is
                        // always 1.5. A target straight east on level ground gets (2, 1.5, 0), and
                        // one at offset (1, 1, 0) gets about (1.41, 1.5, 0).
                        livingEntity.setDeltaMovement(awayFromCaster.x * 2, 1.5, awayFromCaster.z * 2);
                    }
                });

    }, 200, "CCVV", Component.literal("Tumble"), Component.literal("Knock back enemies near you!"));

    public static final Ability ICE_SHOT = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        // With no side check, the projectile helper is called on both client and server, with the
        // eyes as origin and the look vector as direction.
        LotmProjectile.createInstance(DoorProjectileTypes.ICE, player, player.getEyePosition(), player.getLookAngle());
    }, 200, "VVCC", Component.literal("Ice Shot"), Component.literal("Shoot a projectile made of ice!"));

    /**
     * Apprentice.INSTANCE.get() runs during this class's initialization, and Apprentice's sequence
     * is copied before these abilities are added.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(8)
            .setId("trick_master")
            .setName("Trick Master")
            .setPotionColor(0xFFFFB281)
            .copySequence(Apprentice.INSTANCE.get())
            .addAbility(GAS_RELEASE)
            .addAbility(FLASH)
            .addAbility(FIRE_BURST)
            .addAbility(CURTAIN)
            .addAbility(FAKE_EXPLOSION)
            .addAbility(ESCAPE_TRICK)
            .addAbility(SHOCK_BURST)
            .addAbility(TUMBLE)
            .addAbility(ICE_SHOT)
            .build();

}
