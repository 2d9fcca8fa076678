/*
 * Defines a sequence built from ChaosWalker's, with divination and anti-divination strengths
 * raised to 10. Its added ability gives strong misfortune, or strong luck when sneaking, to the
 * living entity the caster is looking at.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;

public class Soothsayer {
    public static final Ability WORDS_OF_FORTUNE_OR_MISFORTUNE = new ActiveAbility((a, e) -> {
        e.swing(InteractionHand.MAIN_HAND);

        // The range is computed on both sides, but the client returns right after. Only the server
        // raycasts and applies effects, and the raycast stops at colliding blocks while ignoring
        // fluids.
        var range = a.scaleWithSequencePower(e, 80, 10);

        if (e.level().isClientSide) {
            return;
        }

        Optional<LivingEntity> hitResult = a.raycastEntity(e, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);
        // When nothing is hit, the ability ends with no message and no resetCooldown call, unlike
        // the failure paths in the other abilities of this package.
        if (hitResult.isEmpty()) return;
        var target = hitResult.get();

        if (e.isShiftKeyDown()) {
            LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEvents.BEACON_POWER_SELECT);
            LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.BEACON_POWER_SELECT);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.STRONG_LUCK, target.position());

            // The opposing effect is removed before the new one is added, so this ability never
            // leaves luck and misfortune on the target together. The else branch mirrors this for
            // luck.
            if (target.hasEffect(MobEffectRegistry.MISFORTUNE)) {
                target.removeEffect(MobEffectRegistry.MISFORTUNE);
            }

            // 800 ticks is 40 seconds at 20 ticks per second. Amplifier 29 shows as level 30 in
            // the Winner overlay, which adds 1 to the amplifier.
            target.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 800, 29));
        } else {
            LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEvents.HORSE_DEATH, 2.0F);
            LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.HORSE_DEATH, 2.0F);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.STRONG_MISFORTUNE, target.position());

            if (target.hasEffect(MobEffectRegistry.LUCK)) {
                target.removeEffect(MobEffectRegistry.LUCK);
            }

            target.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 800, 29));
        }



    }, 800, "VCVV", Component.literal("Words Of Fate"), Component.literal("Curse the entity you are looking at with strong misfortune! Sneak-use to grant strong luck instead!"), AbilityTriggerTypes.RAYCAST);

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(2)
            .setId("soothsayer")
            .setName("Sooth Sayer")
            .setPotionColor(0xFF8C61AF)
            .copySequence(ChaosWalker.INSTANCE.get())
            .addAbility(WORDS_OF_FORTUNE_OR_MISFORTUNE)
            .setDivinationStrength(10)
            .setAntiDivinationStrength(10)
            .build();
}
