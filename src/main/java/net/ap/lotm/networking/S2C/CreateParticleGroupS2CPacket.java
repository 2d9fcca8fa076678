/*
 * Starts a particle group on the client at a given position, optionally following an entity. The
 * group is named by a resource-location string. The handler looks the group up in
 * ParticleGroupRegistry and builds a ParticleGroupInstance at the position. Unless entityId is the
 * sentinel, it then attaches the entity found in the receiving player's level.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.ParticleGroupRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Vector3f;

public record CreateParticleGroupS2CPacket(String particleId, Vector3f pos, int entityId) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<CreateParticleGroupS2CPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "create_particle_group"));

    /**
     * Encoded in the order id, position, entity id, and the decoder passes them to the constructor
     * in that same order.
     */
    public static final StreamCodec<? super RegistryFriendlyByteBuf, CreateParticleGroupS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CreateParticleGroupS2CPacket::particleId,
            ByteBufCodecs.VECTOR3F, CreateParticleGroupS2CPacket::pos,
            ByteBufCodecs.INT, CreateParticleGroupS2CPacket::entityId,
            CreateParticleGroupS2CPacket::new
    );

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		// Runs on the client's main thread, where the level lookup below is made.
		ctx.enqueueWork(() -> {
			ParticleGroup particleGroup = ParticleGroupRegistry.getParticleGroup(ResourceLocation.parse(particleId));
            ParticleGroupInstance instance = new ParticleGroupInstance(particleGroup, new Vec3(pos));
			// -1 means the group is not attached to an entity
			if (entityId != -1) {
				instance.setEntity(ctx.player().level().getEntity(entityId));
            }
        });

	}
}
