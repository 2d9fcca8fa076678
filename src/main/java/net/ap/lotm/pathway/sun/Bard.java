/*
 * Builds the Bard sequence, level 9 in Sequence.Builder, from three flat attribute bonuses, a
 * passive entry and two song abilities, and exposes it as INSTANCE. Both songs follow one pattern.
 * The caster swings and starts the buff hand animation on the client, then effect instances are
 * built with amplifiers that scale with sequence power. These go to the caster when sneaking, or
 * otherwise to the entity a 10-block raycast finds. Particles and sound are spawned only on the
 * server, at whoever received the buff.
 */
package net.ap.lotm.pathway.sun;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.sun.animation.BardBuffHandAnimation;
import net.ap.lotm.util.LotmHelper;
import net.ap.lotm.util.animation.hand.HandAnimationHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;

// Base Sequence
public class Bard {


    // Base Attributes
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("bard_damage"), 2,
            AttributeModifier.Operation.ADD_VALUE);

    /**
     * 0.02 is added straight to movement speed, a fifth of a player's 0.1 base.
     */
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("bard_speed"), 0.02,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("bard_fall_distance"), 5,
            AttributeModifier.Operation.ADD_VALUE);


    // Abilities
    public static final Ability ENHANCED_BODY = new PassiveAbility((a, p) -> {},
            Component.literal("Enhanced Body"), Component.literal("Your body is stronger allowing you to move " +
            "faster and deal more damage!"));

    /**
     * The animation starts before the target check, so on a miss the caster still swings and
     * animates while nothing is applied.
     */
    public static final Ability SONG_OF_COURAGE = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);
        if(p.level().isClientSide) HandAnimationHandler.startAnimation(new BardBuffHandAnimation(20));

        // Both effects last 200 ticks, ten seconds. Amplifiers come from scaleWithSequencePower
        // with (1, 1) for strength and (0, 1) for resistance, so resistance starts from a lower
        // argument.
        MobEffectInstance strength = new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, a.scaleWithSequencePower(p, 1, 1));
        MobEffectInstance resistance = new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, a.scaleWithSequencePower(p, 0, 1));

        // Sneaking selects self-cast. addEffect runs wherever the callback runs, unlike the
        // particles and sound, which are gated to the server.
        if(p.isShiftKeyDown()) {
            p.addEffect(strength);
            p.addEffect(resistance);

            if(!p.level().isClientSide) {
                ParticleGroupInstance.createInstance(SunParticleGroups.SONG_OF_COURAGE, p.getEyePosition());
                LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
            }
        } else {
            // Range is a fixed 10 blocks here, and Fluid.NONE is passed where Provoke passes ANY.
            Optional<LivingEntity> hitResult = a.raycastEntity(p, 10, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);
            if(hitResult.isEmpty()) return;
            LivingEntity target = hitResult.get();
            target.addEffect(strength);
            target.addEffect(resistance);

            if(!p.level().isClientSide) {
                ParticleGroupInstance.createInstance(SunParticleGroups.SONG_OF_COURAGE, target.getEyePosition());
                LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
            }
        }
    }, 500, "VVVV", Component.literal("Song of Courage"),
            Component.literal("Enhance the strength of the entity you are looking at! Sneak-Use to activate on yourself!"),
            AbilityTriggerTypes.SELF_BUFF);

    /**
     * Same flow as Song of Courage, with three effects instead of two.
     */
    public static final Ability SONG_OF_SPEED = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);
        if(p.level().isClientSide) HandAnimationHandler.startAnimation(new BardBuffHandAnimation(20));

        // Speed starts from a scale argument of 2, while haste and jump boost start from 1, all
        // for 200 ticks.
        MobEffectInstance speed = new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, a.scaleWithSequencePower(p, 2, 1));
        MobEffectInstance haste = new MobEffectInstance(MobEffects.DIG_SPEED, 200, a.scaleWithSequencePower(p, 1, 1));
        MobEffectInstance jumpBoost = new MobEffectInstance(MobEffects.JUMP, 200, a.scaleWithSequencePower(p, 1, 1));

        if(p.isShiftKeyDown()) {
            p.addEffect(speed);
            p.addEffect(haste);
            p.addEffect(jumpBoost);

            if(!p.level().isClientSide) {
                ParticleGroupInstance.createInstance(SunParticleGroups.SONG_OF_SPEED, p.getEyePosition());
                LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
            }
        } else {
            // With no target, return after the swing and animation but before any effect.
            Optional<LivingEntity> hitResult = a.raycastEntity(p, 10, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);
            if(hitResult.isEmpty()) return;
            LivingEntity target = hitResult.get();
            target.addEffect(speed);
            target.addEffect(haste);
            target.addEffect(jumpBoost);

            if(!p.level().isClientSide) {
                ParticleGroupInstance.createInstance(SunParticleGroups.SONG_OF_SPEED, target.getEyePosition());
                LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
            }
        }
    }, 500, "VVVC", Component.literal("Song of Speed"),
            Component.literal("Enhance the speed of the entity you are looking at! Sneak-Use to activate on yourself!"),
            AbilityTriggerTypes.SELF_BUFF);


    // Sequence Instance
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(9).setId("bard")
            .setName("Bard").setPotionColor(0xFFFFE773).addAbility(ENHANCED_BODY).addAbility(SONG_OF_COURAGE)
            .addAbility(SONG_OF_SPEED).addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
            .addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_DISTANCE).build();


}
