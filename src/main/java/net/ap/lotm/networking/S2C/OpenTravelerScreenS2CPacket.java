/*
 * Empty server-to-client signal that opens TravelerScreen. StreamCodec.unit sends nothing beyond
 * the payload type, and every decoded packet is INSTANCE.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.screen.TravelerScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenTravelerScreenS2CPacket() implements CustomPacketPayload {
	public static final OpenTravelerScreenS2CPacket INSTANCE = new OpenTravelerScreenS2CPacket();
	public static final Type<OpenTravelerScreenS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "open_traveler_screen"));

	public static final StreamCodec<? super RegistryFriendlyByteBuf, OpenTravelerScreenS2CPacket> STREAM_CODEC = StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		// The screen is opened through enqueueWork so it happens on the client main thread, and it
		// replaces whatever screen is currently shown.
		ctx.enqueueWork(() -> Minecraft.getInstance().setScreen(new TravelerScreen()));
	}
}
