/*
 * Asks the client to open the White Tower imitation screen for a given entity. The handler
 * resolves the entity id in the local player's level and reads that entity's LOTM data attachment.
 * It hands that data to a new WhiteTowerImitationScreen, which replaces whatever screen is open.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.screen.WhiteTowerImitationScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenWhiteTowerCopyMenuS2C(int entityId) implements CustomPacketPayload{
	public static final CustomPacketPayload.Type<OpenWhiteTowerCopyMenuS2C> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "open_white_tower_copy_menu"));

	public static final StreamCodec<? super RegistryFriendlyByteBuf, OpenWhiteTowerCopyMenuS2C> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, OpenWhiteTowerCopyMenuS2C::entityId,
			OpenWhiteTowerCopyMenuS2C::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * Silences resource warnings on the client level and Minecraft objects, which are
	 * AutoCloseable but are not meant to be closed here.
	 */
	@SuppressWarnings("resource")
	public void handle(IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			LocalPlayer player = Minecraft.getInstance().player;
			if(player == null) return;
			Entity entity = player.level().getEntity(entityId);
			// An id absent from the client level, such as an entity out of tracking range, ends
			// the handler without opening anything.
			if(entity == null) return;

			ILotmData targetData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

			Minecraft.getInstance().setScreen(new WhiteTowerImitationScreen(targetData));
		});
	}
}
