/*
 * Copies an entity's LOTM data from server to client. The server sends the serialized data as an
 * NBT compound together with the entity id. The handler finds that entity in the local player's
 * level and loads the compound into its data attachment through deserializeNBT.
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
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncEntityLotmDataS2CPacket(CompoundTag nbt, int entityId) implements CustomPacketPayload {
	public static final Type<SyncEntityLotmDataS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "sync_entity_lotm_data"));

	public static final StreamCodec<? super RegistryFriendlyByteBuf, SyncEntityLotmDataS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.COMPOUND_TAG, SyncEntityLotmDataS2CPacket::nbt,
			ByteBufCodecs.INT, SyncEntityLotmDataS2CPacket::entityId,
			SyncEntityLotmDataS2CPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	@SuppressWarnings("resource")
	public void handle(IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			LocalPlayer player = Minecraft.getInstance().player;
			if(player == null) return;
			Entity target = player.level().getEntity(entityId);
			// If the entity is not loaded on the client, the update is lost, since nothing here
			// keeps it for later.
			if(target == null) return;

			ILotmData data = target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
			// The entity's registry access is passed so that registry-backed entries in the tag
			// can be resolved while reading.
			data.deserializeNBT(target.registryAccess(), nbt);

		});
	}
}
