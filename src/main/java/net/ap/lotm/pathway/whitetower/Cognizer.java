/*
 * Adds the level-3 Cognizer sequence with a passive Cognize ability that reads the sequence of the
 * living entity the user looks at, and a HUD overlay that shows it. On the server the ability
 * writes the target's sequence name, level and pathway into the user's ability data and pushes
 * that data to the player. On the client it only draws a marker particle above the target. The
 * overlay later reads those same three keys from the client's copy of the data. The weak map of
 * last results keeps entries only while the entity key is still referenced, and stops a resync for
 * every activation while the user keeps looking at the same kind of target.
 */
package net.ap.lotm.pathway.whitetower;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public class Cognizer {
    // What each user last cognized (client and server players apart), so that it is only synced when it changes
    private static final Map<LivingEntity, Sequence> cognizeSequences = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Runs as a passive, so a look that stays on one target repeats the raycast and the map check
     * each time, but sends no packets unless the result changed.
     */
    public static final PassiveAbility COGNIZE = new PassiveAbility((ability, user) -> {
        ILotmData data = user.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        CompoundTag abilityData = data.getAbilityData();

        // Looks up to 100 blocks ahead, stopped by block colliders but not by fluids.
        Optional<LivingEntity> hitResult = ability.raycastEntity(user, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, false);

        if (hitResult.isEmpty()) {
            // Entries are only ever put by the server branch, so on the client this returns null
            // and exits here. On the server it also exits when nothing was cognized before, so
            // looking at empty space clears and syncs only once.
            if(cognizeSequences.remove(user) == null) return;

            abilityData.remove("cognizer_sequence");
            abilityData.remove("cognizer_sequence_level");
            abilityData.remove("cognizer_pathway");
        } else {
            LivingEntity target = hitResult.get();
            ILotmData targetData = ability.getData(target);

            // The client returns before touching the map or the data, so only the server's packet
            // decides what the overlay shows.
            if (user.level().isClientSide) {
                Vec3 eyePos = target.getEyePosition();
                LotmCircleOptions particleOptions = new LotmCircleOptions(new Vector3f(0.9f, 0.9f, 0.9f), 2);
                Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleOptions, eyePos.x, eyePos.y + 1, eyePos.z, 0, 0, 0);
                particle.setLifetime(2);

                return;
            }

            // This compares by reference, so it relies on each sequence being a single shared
            // object. An unchanged target sequence skips the data write and the sync packet.
            if(cognizeSequences.get(user) == targetData.getSequence()) return;
            cognizeSequences.put(user, targetData.getSequence());

            String sequence = targetData.getSequence().getName();
            // A sequence whose name is empty clears the keys, so the overlay hides instead of
            // printing a blank name.
            if (sequence.isEmpty()) {
                abilityData.remove("cognizer_sequence");
                abilityData.remove("cognizer_sequence_level");
                abilityData.remove("cognizer_pathway");
            } else {
                abilityData.putString("cognizer_sequence", sequence);
                abilityData.putInt("cognizer_sequence_level", targetData.getSequence().getSequence());
                abilityData.putString("cognizer_pathway", targetData.getSequence().getPathway().name);
            }


        }

        // The data is written back in both branches: after a miss that cleared something, and
        // after a changed hit.
        data.setAbilityData(abilityData);

        // Only a server player receives the full serialized data, so the client's copy that the
        // overlay reads matches.
        if (user instanceof ServerPlayer serverPlayer)
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(user.registryAccess())));
    }, Component.literal("Cognize"), Component.literal("See the pathway and sequence of the entity you are looking at!"));

    /**
     * Draws nothing while the GUI is hidden or the debug screen is open. It also draws nothing
     * unless both text keys exist. A missing level key reads as 0.
     */
    private static final BiConsumer<GuiGraphics, DeltaTracker> COGNIZE_OVERLAY = (gui, deltaTracker) -> {
        if (Minecraft.getInstance().options.hideGui || Minecraft.getInstance().getDebugOverlay().showDebugScreen())
            return;

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if (!data.getAbilityData().contains("cognizer_sequence") || !data.getAbilityData().contains("cognizer_pathway"))
            return;

        String sequence = data.getAbilityData().getString("cognizer_sequence");
        String pathway = data.getAbilityData().getString("cognizer_pathway");
        int sequenceLevel = data.getAbilityData().getInt("cognizer_sequence_level");

        PoseStack pose = gui.pose();
        pose.pushPose();
        {
            // The 1.5 scale also scales the positions, so the two lines land at about y 6 and y 21
            // on the screen.
            pose.scale(1.5f, 1.5f, 1f);
            gui.drawString(Minecraft.getInstance().font, Component.literal("Sequence: %s (%d)".formatted(sequence, sequenceLevel)), 2, 4, 0xFFFFFFFF);
            gui.drawString(Minecraft.getInstance().font, Component.literal("Pathway: %s".formatted(pathway)), 2, 14, 0xFFFFFFFF);
        }
        pose.popPose();
    };

    /**
     * Calls Prophet.INSTANCE.get() while this class initializes, so the level-4 sequence is built
     * first.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(3)
            .setId("cognizer")
            .setName("Cognizer")
            .setPotionColor(0xff78e1fb)
            .copySequence(Prophet.INSTANCE.get())
            .addScreenOverlay(COGNIZE_OVERLAY)
            .addAbility(COGNIZE)
            .build();

}
