/*
 * Defines the Recording ability and the Scribe sequence, numbered 6, which adds Recording on top
 * of Astrologer's sequence. Recording raycasts for a living target and rejects targets with no
 * sequence or ones too far ahead. It then rolls a failure chance shaped by the rank gap and by
 * luck or misfortune effects. On success it sends the target's data and a copy-menu packet to the
 * caster and marks the caster as activating a copy.
 */
package net.ap.lotm.pathway.door;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.OpenWhiteTowerCopyMenuS2C;
import net.ap.lotm.networking.S2C.SyncEntityLotmDataS2CPacket;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.neoforged.neoforge.network.PacketDistributor;

public class Scribe {

    public static final Ability RECORDING = new ActiveAbility((ability, entity) -> {
        // Non-player casters do nothing at all.
        if(entity instanceof Player player) {
            ILotmData data = ability.getData(entity);

            // Looks up to 100 along the view for a living entity; block colliders stop the ray,
            // and fluids do not.
            Optional<LivingEntity> hitResult = ability.raycastEntity(entity, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

            if(player instanceof ServerPlayer sp) {
                // Everything below runs only on the server. A miss returns early, so there is no
                // swing and no message.
                if(hitResult.isEmpty()) return;
                entity.swing(InteractionHand.MAIN_HAND);

                LivingEntity hit = hitResult.get();

                ILotmData hitData = ability.getData(hit);
                // Targets without a sequence are refused. The cooldown is reset and the caster's
                // data is re-sent, so the client receives the state after the reset.
                if(hitData.getSequence().equals(SequenceRegistry.NONE.get())) {
                    ability.resetCooldown(entity);
                    player.sendSystemMessage(Component.literal("Target does not have a sequence!").withStyle(ChatFormatting.RED));
                    PacketDistributor.sendToPlayer(sp, new SyncLotmDataS2CPacket(data.serializeNBT(sp.registryAccess())));
                    return;
                }

                // Lower numbers rank higher here. A caster at 6 cannot record a target at 2, since
                // the gap of 4 is over 3, but can record one at 3. Targets with equal or higher
                // numbers always pass this check.
                if(hitData.getSequence().getSequence() < data.getSequence().getSequence() && data.getSequence().getSequence() - hitData.getSequence().getSequence() > 3) {
                    ability.resetCooldown(entity);
                    player.sendSystemMessage(Component.literal("Target is too strong!").withStyle(ChatFormatting.RED));
                    PacketDistributor.sendToPlayer(sp, new SyncLotmDataS2CPacket(data.serializeNBT(sp.registryAccess())));
                    return;
                }

                float failChance = 0.2f;
                // Base 0.2 plus 0.05 per rank the caster sits above the target. With a caster at
                // 6, a target at 3 gives 0.35 and a target at 8 gives 0.1.
                failChance += -(hitData.getSequence().getSequence() - data.getSequence().getSequence()) * 0.05f;
                if(player.hasEffect(MobEffectRegistry.LUCK)) {
                    int amp = player.getEffect(MobEffectRegistry.LUCK).getAmplifier();
                    // Luck at amplifier 0 subtracts 0.05 and each extra level subtracts another
                    // 0.05. Misfortune is read only when Luck is absent.
                    failChance -= (1 + amp) * 0.05f;
                }
                else if(player.hasEffect(MobEffectRegistry.MISFORTUNE)) {
                    int amp = player.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier();
                    failChance += (1 + amp) * 0.05f;
                }

                float roll = player.getRandom().nextFloat();
                // nextFloat lies in [0, 1), so a chance below 0 never fails and one of 1 or more
                // always fails. On failure the cooldown is not reset.
                if(roll <= failChance) {
                    player.sendSystemMessage(Component.literal("Recording failed!").withStyle(ChatFormatting.RED));
                    LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.WITCH_HURT, 2f);
                    return;
                }

                // The target's data goes out before the menu packet, so the client holds that
                // entity's data by the time the copy menu opens for the same entity id.
                PacketDistributor.sendToPlayer(sp, new SyncEntityLotmDataS2CPacket(hitData.serializeNBT(hit.registryAccess()), hit.getId()));
                PacketDistributor.sendToPlayer(sp, new OpenWhiteTowerCopyMenuS2C(hit.getId()));

                // Sets the flag on the caster's own data after the packets are sent.
                ability.getData(entity).setActivatingWhiteTowerCopy(true);



            }

        }

    }, 50, "ZXCV", Component.literal("Recording"),
            Component.literal("Record the ability of the Beyonder you are looking at! Allows for one time use of said ability as well as has a chance to fail"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(6)
            .setId("scribe")
            .setName("Scribe")
            .setPotionColor(0xFFD85A53)
            .addAbility(RECORDING)
            .copySequence(Astrologer.INSTANCE.get())
            .build();


}
