/*
 * Forwards a power amount and a duration from the server to strengthenSequencePower on the local
 * player's LOTM data attachment.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StrengthenSequenceS2CPacket(int power, int time) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<StrengthenSequenceS2CPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "strengthen_sequence"));

    /**
     * power is written before time, and the decoder relies on the same order, so the two ints must
     * not be swapped in one place only.
     */
    public static final StreamCodec<? super RegistryFriendlyByteBuf, StrengthenSequenceS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, StrengthenSequenceS2CPacket::power,
            ByteBufCodecs.INT, StrengthenSequenceS2CPacket::time,
            StrengthenSequenceS2CPacket::new
    );

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		// Handled on the main thread, where the player's data is touched.
		ctx.enqueueWork(() -> {
			LocalPlayer player = Minecraft.getInstance().player;
			// With no local player the values are discarded, not retried later.
			if (player == null) return;
			ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
			data.strengthenSequencePower(power, time);
		});
	}
}
