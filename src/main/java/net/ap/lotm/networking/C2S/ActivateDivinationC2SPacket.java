/*
 * Server-side handling of a divination request aimed at another player by UUID. The queued handler
 * needs the sender to have divination armed and the target to be found in the sender's level. It
 * then compares the target's anti-divination strength with the sender's divination strength. If
 * the target's is higher, it reports interference to both players. Otherwise it spawns a cane
 * entity holding the target UUID at the sender's position and disarms divination.
 */
package net.ap.lotm.networking.C2S;

import java.util.UUID;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.entity.CaneEntity;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.EntityRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record ActivateDivinationC2SPacket(UUID targetUUID) implements CustomPacketPayload {
    public static final Type<ActivateDivinationC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lotm", "activate_divination")
    );
    public static final StreamCodec<? super RegistryFriendlyByteBuf, ActivateDivinationC2SPacket> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC,
            ActivateDivinationC2SPacket::targetUUID,
            ActivateDivinationC2SPacket::new
    );
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            Vec3 playerPos = player.position();
            Level level = player.level();
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

            // Only players in the sender's own level are found. A target elsewhere gives null and
            // falls through to "Divination failed!".
            Player target = level.getPlayerByUUID(targetUUID);

            // Both a missing target and an unarmed sender end at the same failure message below.
            if (target != null && data.isActivatingDivination()) {

                ILotmData targetData = target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                // Only a strictly greater anti-divination strength blocks. With equal strengths,
                // say 3 against 3, divination goes ahead.
                if(targetData.getAntiDivinationStrength() > data.getDivinationStrength()) {
                    LotmHelper.playAbilitySound(level, target.getEyePosition(), SoundEvents.WARDEN_SONIC_CHARGE);
                    LotmHelper.playAbilitySound(level, player.getEyePosition(), SoundEvents.WARDEN_SONIC_CHARGE);

                    target.sendSystemMessage(Component.literal("Player failed to use divination on you!"));
                    player.sendSystemMessage(Component.literal("Divination was interfered with!").withStyle(ChatFormatting.RED));
                    return;
                }

                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                CaneEntity cane = EntityRegistry.CANE_ENTITY.get().create(level);
                // The cane starts at the sender's position captured at the top of the task. Its
                // target UUID is set before addFreshEntity, so it enters the world already holding
                // the target.
                cane.teleportTo(playerPos.x,playerPos.y,playerPos.z);
                cane.setTargetUUID(targetUUID);
                level.addFreshEntity(cane);

                // Disarming only after a successful spawn means each armed state yields at most
                // one cane.
                data.setActivatingDivination(false);
                return;
            }
            player.sendSystemMessage(Component.literal("Divination failed!").withStyle(ChatFormatting.RED));
        });
    }
}
