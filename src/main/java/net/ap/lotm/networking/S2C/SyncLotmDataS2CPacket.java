/*
 * Carries LotmData serialized as a CompoundTag from server to client and loads it into the local
 * player's attachment. The codec holds just that tag, and handle applies it on the main thread
 * through deserializeNBT.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncLotmDataS2CPacket(CompoundTag nbt) implements CustomPacketPayload {
	public static final Type<SyncLotmDataS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "sync_lotm_data"));

	/**
	 * A one-field composite: the tag is written with COMPOUND_TAG and the record is rebuilt from
	 * it through its canonical constructor.
	 */
	public static final StreamCodec<? super RegistryFriendlyByteBuf, SyncLotmDataS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.COMPOUND_TAG, SyncLotmDataS2CPacket::nbt,
			SyncLotmDataS2CPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			LocalPlayer player = Minecraft.getInstance().player;
			// With no local player the tag is dropped, not kept for later.
			if(player == null) return;

			// getData stores and returns the default value when the player has no attachment yet,
			// so there is always an ILotmData to load into.
			ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
			data.deserializeNBT(player.registryAccess(), nbt);
		});
	}
}
