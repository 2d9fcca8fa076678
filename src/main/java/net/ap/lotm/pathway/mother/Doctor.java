/*
 * Defines three active abilities that act on the user when it is sneaking, or otherwise on the
 * living entity returned by a 50-block raycast from the user. One tops up a player's food level,
 * one adds health, and one strips the disease, wither and poison effects. The game-state change
 * runs on both sides. Sounds and the particle group start only when the level is not client side.
 */
package net.ap.lotm.pathway.mother;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;

public class Doctor {
    public static final Ability GIVING_LIFE =
            new ActiveAbility((ability, entity) -> {
                // Food data exists only on players, so a non-player caster does nothing at all,
                // not even the swing.
                if (!(entity instanceof Player p)) return;

                entity.swing(InteractionHand.MAIN_HAND);

                // Sneaking selects self-use; otherwise the ability needs a raycast target.
                if (entity.isShiftKeyDown()) {
                    // The gain from scaleWithSequencePower is capped at 20, the full food bar.
                    // With 17 food and a gain of 6, the sum 23 is clamped to 20, so the excess is
                    // lost.
                    p.getFoodData().setFoodLevel(Math.min(20, p.getFoodData().getFoodLevel() +
                            ability.scaleWithSequencePower(entity, 6, 4)));

                    // Only the feedback is server-gated; the food change above is applied on both
                    // sides.
                    if (!p.level().isClientSide) {
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_GIVE_LIFE, p.getEyePosition());
                    }

                } else {
                    // Looks up to 50 blocks ahead, passing block collision shapes and any fluid as
                    // the ray's block and fluid rules; a miss ends the ability with no feedback.
                    Optional<LivingEntity> rayResult = ability.raycastEntity(entity, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);

                    if (rayResult.isEmpty())
                        return;

                    LivingEntity target = rayResult.get();

                    // Only a player target has food to restore. Any other living entity only
                    // triggers a chat message to the caster, with no sound or particles.
                    if (target instanceof Player playerTarget) {
                        playerTarget.getFoodData().setFoodLevel(Math.min(20, playerTarget.getFoodData().getFoodLevel() +
                                ability.scaleWithSequencePower(entity, 6, 4)));

                        // The sound is played at both the caster's and the target's eye positions,
                        // while particles appear only at the target.
                        if (!p.level().isClientSide) {
                            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                            LotmHelper.playAbilitySound(playerTarget.level(), playerTarget.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                            ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_GIVE_LIFE, playerTarget.getEyePosition());
                        }
                    } else
                        entity.sendSystemMessage(Component.literal("Entity is not a player!"));
                }

            }, 200, "VVVC", Component.literal("Giving Life"), Component.literal("Restore the energy of the entity you are looking at! Sneak-use to use on yourself!"));

    /**
     * Follows the same self-or-raycast shape as GIVING_LIFE, but accepts any living caster and
     * target and adds health instead of food.
     */
    public static final Ability TREATMENT =
            new ActiveAbility((ability, entity) -> {
                entity.swing(InteractionHand.MAIN_HAND);

                if (entity.isShiftKeyDown()) {
                    // There is no explicit cap here because setHealth clamps to the entity's
                    // maximum health. With 18 of 20 health and a gain of 6, the result is 20.
                    entity.setHealth(entity.getHealth() + ability.scaleWithSequencePower(entity, 6, 4));

                    if (!entity.level().isClientSide) {
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_TREATMENT, entity.getEyePosition());
                    }

                } else {
                    Optional<LivingEntity> rayResult = ability.raycastEntity(entity, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);

                    if (rayResult.isEmpty())
                        return;

                    LivingEntity target = rayResult.get();
                    // The target can be any living entity, so mobs are healed the same way as
                    // players.
                    target.setHealth(target.getHealth() + ability.scaleWithSequencePower(entity, 6, 4));

                    if (!entity.level().isClientSide) {
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        LotmHelper.playAbilitySound(target.level(), target.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_TREATMENT, target.getEyePosition());
                    }
                }

            }, 400, "VVVV", Component.literal("Treatment"), Component.literal("Heal the entity you are looking at! Sneak-use to use on yourself!"));

    /**
     * Clears the same three effects whether cast on the user or on a target; removeEffect on an
     * absent effect changes nothing, so all three are called without checking first.
     */
    public static final Ability DISEASE_TREATMENT =
            new ActiveAbility((ability, entity) -> {
                entity.swing(InteractionHand.MAIN_HAND);

                if (entity.isShiftKeyDown()) {
                    entity.removeEffect(MobEffectRegistry.DISEASE);
                    entity.removeEffect(MobEffects.WITHER);
                    entity.removeEffect(MobEffects.POISON);

                    if (!entity.level().isClientSide) {
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_TREATMENT, entity.getEyePosition());
                    }

                } else {
                    // Uses the same 50-block raycast as the other two abilities; a miss returns
                    // before any sound is played.
                    Optional<LivingEntity> rayResult = ability.raycastEntity(entity, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);

                    if (rayResult.isEmpty())
                        return;

                    LivingEntity target = rayResult.get();
                    target.removeEffect(MobEffectRegistry.DISEASE);
                    target.removeEffect(MobEffects.WITHER);
                    target.removeEffect(MobEffects.POISON);

                    if (!entity.level().isClientSide) {
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        LotmHelper.playAbilitySound(target.level(), target.getEyePosition(), SoundEvents.EVOKER_PREPARE_SUMMON);
                        ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_TREATMENT, target.getEyePosition());
                    }
                }

            }, 400, "VVCC", Component.literal("Disease Treatment"), Component.literal("Treat disease, poison and wither effect from the entity you are looking at! Sneak-use to use on yourself!"));
}
