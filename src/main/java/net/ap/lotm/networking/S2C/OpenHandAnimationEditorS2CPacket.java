/*
 * Field-less payload the server sends to make the client open HandAnimationScreen. Its unit codec
 * writes no bytes and always decodes to the shared INSTANCE, and handle defers the screen change
 * to the client main thread through the payload context.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.screen.util.HandAnimationScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenHandAnimationEditorS2CPacket() implements CustomPacketPayload {
	public static final OpenHandAnimationEditorS2CPacket INSTANCE = new OpenHandAnimationEditorS2CPacket();
	public static final Type<OpenHandAnimationEditorS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "open_hand_animation_editor"));

	public static final StreamCodec<? super RegistryFriendlyByteBuf, OpenHandAnimationEditorS2CPacket> STREAM_CODEC = StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		// setScreen changes client state, so it runs via enqueueWork on the main thread rather
		// than on the network thread that received the packet.
		ctx.enqueueWork(() -> Minecraft.getInstance().setScreen(new HandAnimationScreen()));
	}
}
