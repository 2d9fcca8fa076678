/*
 * Holds two active abilities, each built from a lambda that takes the ability and the casting
 * entity. Both swing the main hand first and make their world changes only on the server side. Awe
 * spawns a particle group, plays layered sounds and gives each living entity in a box around the
 * caster a panic effect. Frenzy raycasts up to 60 for one living target and gives it a frenzy
 * effect. Ranges and durations come from the ability's sequence-power scaling.
 */
package net.ap.lotm.pathway.visionary;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;

public class Psychiatrist {
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("psychiatrist_damage"), 2, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("psychiatrist_speed"), 0.015, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("psychiatrist_fall_distance"), 6, AttributeModifier.Operation.ADD_VALUE);
    public static final Ability AWE = new ActiveAbility((ability, living) -> {
        living.swing(InteractionHand.MAIN_HAND);

        // Returns on the client after the swing, so the particles, sounds and effects below are
        // only started by the server side.
        if(living.level().isClientSide)
            return;

        ParticleGroupInstance.createInstance(VisionaryParticleGroups.VISIONARY_AWE, living.position());

        LotmHelper.playAbilitySound(living.level(), living.getEyePosition(), SoundEvents.PILLAGER_HURT, 0);

        LotmHelper.playAbilitySound(living.level(), living.getEyePosition(), SoundEvents.WARDEN_ROAR, 0);
        LotmHelper.playAbilitySound(living.level(), living.getEyePosition(), SoundEvents.WARDEN_SONIC_CHARGE, 2);
        LotmHelper.playAbilitySound(living.level(), living.getEyePosition(), SoundEvents.WARDEN_HEARTBEAT);

        // The radius is scaled between 14 and 6 by the caster's sequence power, and the search box
        // around the eye position is built from it.
        int range = ability.scaleWithSequencePower(living, 14, 6);
        AABB box = LotmHelper.boxOf(living.getEyePosition(), range);

        // The caster is passed as the excluded entity, so it is kept out of its own effect. The
        // filter admits only living entities, which is why the cast below always holds.
        living.level().getEntities(living, box, entity -> entity instanceof LivingEntity).forEach(entity -> {
            LivingEntity livingEntity = (LivingEntity) entity;
            // Each target gets a panic effect at amplifier 0 with a duration in ticks scaled from
            // 100 and 50, plus its own heartbeat sound at its eyes.
            livingEntity.addEffect(new MobEffectInstance(MobEffectRegistry.PANIC, ability.scaleWithSequencePower(living, 100, 50), 0));
            LotmHelper.playAbilitySound(livingEntity.level(), livingEntity.getEyePosition(), SoundEvents.WARDEN_HEARTBEAT);
        });
        
    }, 400, "ZZZZ", Component.literal("Awe"), Component.literal("Create fear within all entities near you as if they were facing a dragon, causing them to panic or stun!"));
    public static final Ability FRENZY = new ActiveAbility((ability, living) -> {
        living.swing(InteractionHand.MAIN_HAND);

        // The raycast runs on both sides and reaches up to 60. It is stopped by block colliders
        // but not by fluids. If no living entity is hit, nothing happens beyond the swing.
        Optional<LivingEntity> hitResult = ability.raycastEntity(living, 60, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

        if(hitResult.isEmpty())
            return;

        if(living.level().isClientSide)
            return;

        LivingEntity entity = hitResult.get();

        // The frenzy duration is scaled from 200 and 100, the same way Awe scales its panic
        // duration.
        entity.addEffect(new MobEffectInstance(MobEffectRegistry.FRENZY, ability.scaleWithSequencePower(living, 200, 100), 0));


    }, 400, "ZZZX", Component.literal("Frenzy"), Component.literal("Put the entity you are looking at in a state of frenzy reversing their keybinds! If the entity is not a player it will reverse their movements instead!"));
}
