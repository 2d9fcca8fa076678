/*
 * Builds the Light Seeker sequence, level 2 in the builder, by copying Justice Mentor and adding
 * two abilities. Praise The Sun is a 30-second self buff that also calls strengthenSequencePower.
 * Light Form is a toggle that launches the caster along its gaze while keeping it briefly
 * invisible.
 */
package net.ap.lotm.pathway.sun;

import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.ToggleAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class LightSeeker {

    public static final Ability PRAISE_THE_SUN = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);
        ILotmData data = p.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // Runs before the effects. The 600 passed here matches the 600-tick duration of the four
        // buffs below.
        data.strengthenSequencePower(1, 600);

        // Resistance and Strength at amplifier 1 are level II; Speed and Haste at amplifier 2 are
        // level III.
        p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 600, 1));
        p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, 1));
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 2));
        p.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 600, 2));

        // Particles spawn at p.position(), the feet, unlike the eye-height spawns in the other
        // abilities.
        if(!p.level().isClientSide) {
            LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.BEACON_POWER_SELECT);
            ParticleGroupInstance.createInstance(SunParticleGroups.PRAISE_THE_SUN, p.position());
        }
    }, 800, "VCVC", Component.literal("Praise The Sun"),
            Component.literal("By purifying yourself enhance your body and sequence!"),
            AbilityTriggerTypes.SELF_BUFF);

    public static final Ability LIGHT_FORM = new ToggleAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);

        // After the swing, this first callback acts only on the server. It plays the extinguish
        // sound and strips invisibility at once rather than letting it run out.
        if(p.level().isClientSide) return;

        LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);

        p.removeEffect(MobEffects.INVISIBILITY);

    }, (a, p) -> {
        // The look vector is unit length, so this replaces the caster's velocity with one block
        // per tick in the gaze direction, vertical part included.
        p.setDeltaMovement(p.getLookAngle().scale(1));
        // Only 10 ticks long, with ambient and visible false, so no effect particles show.
        // Invisibility lasts only as long as this callback keeps renewing it.
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 10, 0, false, false));

        if(!p.level().isClientSide) {
            ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_FORM, p.getEyePosition());
        }
    }, 200, "CVVC", Component.literal("Light Form"),
            Component.literal("Turn into light and travel at fast speeds!"));

    /**
     * Copies JusticeMentor.INSTANCE.get(), which itself was built by copying Unshadowed, so the
     * earlier sequences are carried forward in turn.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(2).setId("light_seeker").setName("Light Seeker")
            .setPotionColor(0xFFDC5E2B).copySequence(JusticeMentor.INSTANCE.get()).addAbility(PRAISE_THE_SUN).addAbility(LIGHT_FORM).build();

}
