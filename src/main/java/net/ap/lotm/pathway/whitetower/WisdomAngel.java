/*
 * Defines the Wisdom Angel sequence by copying the Cognizer sequence and adding two continuous
 * abilities, Wisdom and Parry. Each ability hands ContinuousAbility a start callback, null for the
 * middle slot, and an end callback. Both callbacks swing the main hand on either side but play
 * sounds and spawn particles only when the level is not client-side.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;

public class WisdomAngel {

    /**
     * The start callback plays an enchanting-table sound and spawns the WISDOM particle burst at
     * eye level; the end callback plays a beacon-deactivate sound and repeats the burst, so both
     * the start and end of the effect are visible.
     */
    public static final Ability WISDOM = new ContinuousAbility((ability, entity) -> {
        entity.swing(InteractionHand.MAIN_HAND);
        if (!entity.level().isClientSide) {
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ENCHANTMENT_TABLE_USE, 2);
            ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.WISDOM, entity.getEyePosition());
        }
    }, null, (ability, entity) -> {
        entity.swing(InteractionHand.MAIN_HAND);
        if (!entity.level().isClientSide) {
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.BEACON_DEACTIVATE, 2);
            ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.WISDOM, entity.getEyePosition());
        }
    }, 300, 100, "CCCV", Component.literal("Wisdom"), Component.literal("Dodge all attacks for 5 seconds by always making the right decision!"));

    /**
     * Parry plays two sounds on start and a shield-break sound on end, and spawns no particles.
     */
    public static final Ability PARRY = new ContinuousAbility((ability, entity) -> {
        entity.swing(InteractionHand.MAIN_HAND);
        if (!entity.level().isClientSide) {
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ENCHANTMENT_TABLE_USE, 2);
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.SHIELD_BLOCK, 2);
        }
    }, null, (ability, entity) -> {
        entity.swing(InteractionHand.MAIN_HAND);
        if (!entity.level().isClientSide) {
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.SHIELD_BREAK, 2);
        }
    }, 200, 20, "CCCC", Component.literal("Parry"), Component.literal("If hit within 1 second parry and counter attack!"));

    /**
     * copySequence calls Cognizer.INSTANCE.get() while this class initialises, so Cognizer's
     * sequence must be buildable at that point.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(2)
            .setId("wisdom_angel")
            .setName("Wisdom Angel")
            .setPotionColor(0xff2f9094)
            .copySequence(Cognizer.INSTANCE.get())
            .addAbility(WISDOM)
            .addAbility(PARRY)
            .build();
}
