/*
 * Server-side handling of a request to step the player's active sequence forward or back. The
 * single int field selects the direction. The queued handler calls nextSequence or
 * previousSequence on the player's data.
 */
package net.ap.lotm.networking.C2S;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record SwitchSequenceC2SPacket(int mode) implements CustomPacketPayload {
    public static final Type<SwitchSequenceC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lotm", "switch_sequence")
    );
    public static final StreamCodec<? super RegistryFriendlyByteBuf, SwitchSequenceC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            SwitchSequenceC2SPacket::mode,
            SwitchSequenceC2SPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext ctx) {
        // Nothing here checks bounds. Whether stepping past the first or last sequence is allowed
        // is left to nextSequence and previousSequence.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            // mode 0 moves to the next sequence, anything else to the previous one
            if(mode == 0) {
                data.nextSequence();
            } else {
                data.previousSequence();
            }
        });
    }
}
