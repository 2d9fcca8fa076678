/*
 * Secrets Revealed is a passive ability that casts a 100-block ray along the player's look and
 * finds the first living entity on it. On the client it only marks the target with a short-lived
 * circle particle. On the server it copies the target's sequence name, sequence level and pathway
 * name into the player's ability data under cryptologist_ keys, or removes those keys. It then
 * sends the player's full data in a sync packet. A weak per-player map remembers the last sequence
 * written, so a write and packet happen only on a change. SEQUENCE_OVERLAY reads the same keys on
 * the client and draws them in the top-left corner.
 */
package net.ap.lotm.pathway.error;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public class Cryptologist {

    // What each player last saw the secrets of (client and server players apart), so that it is only synced when it changes
    private static final Map<LivingEntity, Sequence> secretsRevealedSequences = Collections.synchronizedMap(new WeakHashMap<>());

    public static final PassiveAbility SECRETS_REVEALED = new PassiveAbility((ability, player) -> {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        CompoundTag abilityData = data.getAbilityData();


        // The end point is 100 blocks along the look vector, and the search box is the player's
        // box stretched the same 100 blocks, so entities anywhere along the ray can be found.
        Vec3 end = player.getEyePosition().add(player.getLookAngle().scale(100));
        // The filter accepts only LivingEntity, which is what makes the cast on the server branch
        // below safe.
        EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(player.level(), player, player.getEyePosition(), end, player.getBoundingBox().expandTowards(player.getLookAngle().scale(100.0D)), target -> target instanceof LivingEntity);

        if (entityHitResult != null) {
            // The client branch returns before touching the map or the ability data, so all state
            // changes and syncing happen on the server only.
            if (player.level().isClientSide) {
                Vec3 eyePos = entityHitResult.getEntity().getEyePosition();
                LotmCircleOptions particleOptions = new LotmCircleOptions(new Vector3f(0f, 0.8f, 0.6f), 2f);
                // The particle spawns one block above the target's eyes with zero velocity and
                // lives 2 ticks.
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleOptions, eyePos.x, eyePos.y + 1, eyePos.z, 0, 0, 0);
                particle.setLifetime(2);
                return;
            }
            LivingEntity entity = (LivingEntity) entityHitResult.getEntity();
            ILotmData entityData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            // This compares Sequence objects by identity, so looking at the same target, or at
            // another with the same sequence object, skips the write and the packet.
            if (secretsRevealedSequences.get(player) == entityData.getSequence()) return;
            secretsRevealedSequences.put(player, entityData.getSequence());

            String sequence = entityData.getSequence().getName();
            // An empty sequence name clears the keys instead of storing them, which hides the
            // overlay because it needs both the sequence and pathway keys.
            if (sequence.isEmpty()) {
                abilityData.remove("cryptologist_sequence");
                abilityData.remove("cryptologist_sequence_level");
                abilityData.remove("cryptologist_pathway");
            } else {
                abilityData.putString("cryptologist_sequence", sequence);
                abilityData.putInt("cryptologist_sequence_level", entityData.getSequence().getSequence());
                abilityData.putString("cryptologist_pathway", entityData.getSequence().getPathway().name);
            }
        } else {
            if (player.level().isClientSide) return;

            // A null result means nothing was recorded since the last clear, so the keys are
            // already gone and no packet is needed.
            if (secretsRevealedSequences.remove(player) == null) return;

            abilityData.remove("cryptologist_sequence");
            abilityData.remove("cryptologist_sequence_level");
            abilityData.remove("cryptologist_pathway");
        }
        // The edited tag is written back before serializing, so the packet carries the new or
        // removed keys.
        data.setAbilityData(abilityData);
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));
        }
    }, Component.literal("Secrets Revealed"), Component.literal("See the pathway and sequence of the target!"));

    private static final BiConsumer<GuiGraphics, DeltaTracker> SEQUENCE_OVERLAY = (graphics, deltaTracker) -> {
        // The overlay is skipped while the GUI is hidden or the debug screen is open.
        if (Minecraft.getInstance().options.hideGui || Minecraft.getInstance().getDebugOverlay().showDebugScreen()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The level key is not checked, but a missing int reads as 0 from a CompoundTag.
        if (!data.getAbilityData().contains("cryptologist_sequence") || !data.getAbilityData().contains("cryptologist_pathway")) return;

        String sequence = data.getAbilityData().getString("cryptologist_sequence");
        String pathway = data.getAbilityData().getString("cryptologist_pathway");
        int sequenceLevel = data.getAbilityData().getInt("cryptologist_sequence_level");

        PoseStack poseStack = graphics.pose();
        poseStack.pushPose();
        // Text coordinates are in the scaled space, so the lines at (2, 4) and (2, 14) land at
        // about (3, 6) and (3, 21) on screen.
        poseStack.scale(1.5f, 1.5f, 1);

        graphics.drawString(Minecraft.getInstance().font, Component.literal("Sequence: %s (%d)".formatted(sequence, sequenceLevel)), 2, 4, 0xFFFFFFFF);
        graphics.drawString(Minecraft.getInstance().font, Component.literal("Pathway: %s".formatted(pathway)), 2, 14, 0xFFFFFFFF);

        // Popping the pose restores the transform so later HUD drawing is not scaled.
        poseStack.popPose();
    };
}
