/*
 * Defines the Chaos Walker sequence (number 3), built on Misfortune Mage. It adds one raycast
 * ability that gives a target the Chaos effect or, when the user sneaks, removes it. All of the
 * work happens on the server, and the client only swings the arm.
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

public class ChaosWalker {

    public static final Ability KEEPER_OF_CHAOS = new ActiveAbility((a, e) -> {
       e.swing(InteractionHand.MAIN_HAND);

       // Unlike the Calamity Priest abilities, the side check comes before the raycast, so the
       // client never raycasts here.
       if(e.level().isClientSide) return;

        // Reach is a fixed 100 blocks, not scaled by sequence. Block colliders stop the ray and
        // fluids do not.
        Optional<LivingEntity> hitResult = a.raycastEntity(e, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);
        if(hitResult.isEmpty()) return;
        LivingEntity target = hitResult.get();

        // This sound plays at the user in both branches, before the second sound at the target.
        LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.WITHER_SPAWN, 2);

        // Sneaking cleanses chaos instead of applying it
        if(e.isShiftKeyDown()) {
            // The guard leaves targets without Chaos untouched, but the particles and sound below
            // still play.
            if(target.hasEffect(MobEffectRegistry.CHAOS))
                target.removeEffect(MobEffectRegistry.CHAOS);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.KEEPER_OF_CHAOS, target.getEyePosition());
            LotmHelper.playAbilitySound(target.level(), target.getEyePosition(), SoundEvents.WITHER_SPAWN, 2);
        } else {
            // The duration in ticks comes from scaleWithSequencePower with arguments 30*60 (1800
            // ticks, 90 seconds) and 60. The effect is applied through addEffect, so an existing
            // Chaos instance merges by vanilla rules.
            target.addEffect(new MobEffectInstance(MobEffectRegistry.CHAOS,
                    a.scaleWithSequencePower(e, 30 * 60, 60)));

            ParticleGroupInstance.createInstance(MonsterParticleGroups.KEEPER_OF_CHAOS, target.getEyePosition());
            LotmHelper.playAbilitySound(target.level(), target.getEyePosition(), SoundEvents.WITHER_SPAWN, 2);
        }
    }, 40 * 20, "ZXXZ", Component.literal("Keeper Of Chaos"),
            Component.literal("Create chaos in the fate of the entity you are looking at to make them attract calamities!" +
                    " Sneak-use to cleanse chaos from the entity's fate instead!"),
            AbilityTriggerTypes.RAYCAST);

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(3)
            .setId("chaos_walker")
            .setName("Chaos Walker")
            .setPotionColor(0xff866a71)
            .copySequence(MisfortuneMage.INSTANCE.get())
            .addAbility(KEEPER_OF_CHAOS)
            .build();
}
