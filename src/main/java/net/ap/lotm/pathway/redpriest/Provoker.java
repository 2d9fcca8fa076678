/*
 * Sets up the Provoker sequence's flat attribute bonuses and two abilities: a passive healing
 * entry and Provoke. Provoke raycasts from the caster to the living entity in view. On the server
 * it then growls at both ends, spawns the PROVOKE particle burst at the target's eyes, and weakens
 * and slows the target.
 */
package net.ap.lotm.pathway.redpriest;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.ClipContext;

public class Provoker {

    // Base Attributes
    private static final AttributeModifier ARMOR_MODIFIER = new AttributeModifier(LotmHelper.id("provoker_armor"), 4,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("provoker_damage"), 2,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("provoker_speed"), 0.005,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("provoker_distance"), 4,
            AttributeModifier.Operation.ADD_VALUE);


    // Abilities
    public static final Ability ENHANCED_HEALING = new PassiveAbility(null, Component.literal("Enhanced Healing"),
            Component.literal("Because of your enhanced body you heal faster!"));

    /**
     * The callback receives the ability as a and the caster as e. The swing happens before the
     * raycast, so the arm animates even when nothing is hit.
     */
    public static final Ability PROVOKE = new ActiveAbility((a,e) -> {
        e.swing(InteractionHand.MAIN_HAND);
        // Range comes from scaleWithSequencePower with arguments 50 and 10, so it varies with the
        // caster's sequence power rather than being a fixed 10 like the Bard songs.
        int range = a.scaleWithSequencePower(e, 50, 10);
        Optional<LivingEntity> rayResult = a.raycastEntity(e, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        // With nothing in view, return before any sound, particle or effect.
        if(rayResult.isEmpty()) return;
        LivingEntity target = rayResult.get();
        // Sounds, particles and effects are server-only, so each happens once rather than once per
        // side.
        if(!e.level().isClientSide) {
            LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEvents.WOLF_GROWL);
            LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.WOLF_GROWL);
            ParticleGroupInstance.createInstance(RedPriestParticleGroups.PROVOKE, target.getEyePosition());
            // 200 ticks is ten seconds. Weakness at amplifier 0 is level I, while amplifier 2
            // below makes the Slowness level III.
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 0));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 2));
        }
    }, 200, "VVVV", Component.literal("Provoke"), Component.literal("Provoke the entity you are looking at to weaken them!"));
}
