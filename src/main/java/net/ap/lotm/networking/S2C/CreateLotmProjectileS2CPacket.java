/*
 * Spawns a mod projectile on the client at the server's request. The packet carries the projectile
 * type id as a string, the owner's entity id, and a spawn position and angle as float vectors. On
 * arrival, handle resolves the type through LotmProjectileTypeRegistry and finds the owner in the
 * client level. It builds a LotmProjectile only when that owner is a living entity.
 */
package net.ap.lotm.networking.S2C;

import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Vector3f;

public record CreateLotmProjectileS2CPacket(String projectileId, int owner, Vector3f position, Vector3f angle) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<CreateLotmProjectileS2CPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lotm", "create_lotm_projectile"));

    /**
     * Field order here is the wire format: encoding and decoding both follow it, so reordering one
     * line changes what each side reads.
     */
    public static final StreamCodec<? super RegistryFriendlyByteBuf, CreateLotmProjectileS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CreateLotmProjectileS2CPacket::projectileId,
            ByteBufCodecs.INT, CreateLotmProjectileS2CPacket::owner,
            ByteBufCodecs.VECTOR3F, CreateLotmProjectileS2CPacket::position,
            ByteBufCodecs.VECTOR3F, CreateLotmProjectileS2CPacket::angle,
            CreateLotmProjectileS2CPacket::new
    );

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(IPayloadContext ctx) {
		// Deferred to the client's main thread because the level and its entities are read below.
		ctx.enqueueWork(() -> {
			LotmProjectileType projectileType = LotmProjectileTypeRegistry.getProjectileType(ResourceLocation.parse(projectileId));

			ClientLevel level = Minecraft.getInstance().level;
			// The owner lookup needs a loaded level, so with none the packet is dropped.
			if (level == null) return;

			Entity foundEntity = Minecraft.getInstance().level.getEntity(owner);
			if (foundEntity instanceof LivingEntity entity) {
				new LotmProjectile(level, entity, new Vec3(position), new Vec3(angle), projectileType);
            }
        });
	}
}
