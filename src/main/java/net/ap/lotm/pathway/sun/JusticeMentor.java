/*
 * Builds the Justice Mentor sequence, level 3 in the builder, by copying Unshadowed and adding
 * Judgment of Justice. The ability finds the nearest living entity along the caster's look line
 * and rejects it when a block lies closer. On the server, a target that has a sequence gets it
 * disabled for 600 ticks, and a player target is notified by chat, sound and a
 * DisableSequenceS2CPacket; every found target then receives four debuffs. Each failed search
 * messages the caster and calls resetCooldown.
 */
package net.ap.lotm.pathway.sun;

import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.DisableSequenceS2CPacket;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.pathway.wheeloffortune.MonsterParticleGroups;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class JusticeMentor {

    public static final Ability JUDGMENT_OF_JUSTICE = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);

        // Range scales with sequence power from arguments 70 and 10. The look vector is unit
        // length, so endPos lies exactly range blocks ahead of the eyes.
        int range = a.scaleWithSequencePower(p, 70, 10);

        Vec3 endPos = p.getEyePosition().add(p.getLookAngle().scale(range));

        // Searches entities inside the caster's bounding box swept along the look line, keeps only
        // LivingEntity, and returns the hit nearest the start point, or null when none crosses the
        // segment. The caster is passed as the source entity and so is left out.
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(
                p.level(),
                p,
                p.getEyePosition(),
                endPos,
                p.getBoundingBox().expandTowards(
                        p.getLookAngle().scale(range)
                ),
                e -> e instanceof LivingEntity
        );

        // On the client a miss just returns; only the server sends the message and calls
        // resetCooldown.
        if(hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            if(!p.level().isClientSide) {
                p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                a.resetCooldown(p);
            }
            return;
        }

        // A second trace checks blocks along the same segment. Fluid.ANY makes fluid surfaces
        // count as hits too, so water between caster and target also blocks the judgment.
        BlockHitResult blockHitResult = p.level().clip(
                new ClipContext(
                        p.getEyePosition(),
                        endPos,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY,
                        p
                )
        );

        // A block between the caster and the entity blocks the judgment
        if(blockHitResult.getType() != HitResult.Type.MISS) {
            if (hitResult.getType() == HitResult.Type.MISS) {
                if(!p.level().isClientSide) {
                    p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                    a.resetCooldown(p);
                }
                return;
            }
            // Both distances are measured the same way, from each hit location to the caster. So a
            // larger entity distance means the block is hit first and the target is hidden.
            if (hitResult.distanceTo(p) > blockHitResult.distanceTo(p)) {
                if(!p.level().isClientSide) {
                    p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                    a.resetCooldown(p);
                }
                return;
            }
        }

        // Everything that changes the target runs on the server only.
        if(!p.level().isClientSide) {
            LivingEntity target = (LivingEntity) hitResult.getEntity();
            ILotmData targetData = target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

            // Targets whose sequence is the NONE entry skip the disable, but still get the
            // particles and debuffs below.
            if(targetData.getSequence() != SequenceRegistry.NONE.get()) {
                targetData.disableSequence(600);

                // Only player targets are told; a mob with a sequence is disabled without any
                // message.
                if(target instanceof ServerPlayer player) {
                    p.sendSystemMessage(Component.literal("Your target's sequence has been disabled!").withStyle(ChatFormatting.DARK_RED));
                    player.sendSystemMessage(Component.literal("Your sequence has been disabled for violating justice!").withStyle(ChatFormatting.DARK_RED));

                    LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.BEACON_DEACTIVATE);
                    LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BEACON_DEACTIVATE);

                    // The packet carries the same 600 ticks as disableSequence, so the player's
                    // client receives the same thirty-second length.
                    PacketDistributor.sendToPlayer(player, new DisableSequenceS2CPacket(600));
                }
            }

            ParticleGroupInstance.createInstance(MonsterParticleGroups.PSYCHE_STORM, target.getEyePosition());

            // All four debuffs last 600 ticks, thirty seconds. Confusion uses the default
            // amplifier 0, and the others use amplifier 1, level II.
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 600, 1));
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 1));
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 600, 1));
        }
    }, 1000, "ZXCZ", Component.literal("Judgement Of Justice"),
            Component.literal("Greatly weaken the powers of the entity you are looking at that violate your justice!"),
            AbilityTriggerTypes.RAYCAST);

    /**
     * Calling Unshadowed.INSTANCE.get() here makes that sequence available to copy before this
     * ability is added.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(3).setId("justice_mentor").setName("Justice Mentor")
            .setPotionColor(0xFFEBAA35).copySequence(Unshadowed.INSTANCE.get()).addAbility(JUDGMENT_OF_JUSTICE).build();
}
