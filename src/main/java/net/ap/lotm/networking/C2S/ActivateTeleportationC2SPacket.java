/*
 * Server-side handling of a teleport request to coordinates chosen by the client while the
 * traveler's door is armed. The handler first rejects non-server players and non-finite
 * coordinates. It then applies an anti-motion effect, shows a door particle group in front of the
 * player and disarms the door at once. The teleport itself is handed to LotmScheduler with a delay
 * of 40, and the destination is clamped to 1000 blocks.
 */
package net.ap.lotm.networking.C2S;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.door.DoorParticleGroups;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record ActivateTeleportationC2SPacket(double x, double y, double z) implements CustomPacketPayload {
    public static final Type<ActivateTeleportationC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lotm", "activate_teleportation")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, ActivateTeleportationC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE,
            ActivateTeleportationC2SPacket::x,
            ByteBufCodecs.DOUBLE,
            ActivateTeleportationC2SPacket::y,
            ByteBufCodecs.DOUBLE,
            ActivateTeleportationC2SPacket::z,
            ActivateTeleportationC2SPacket::new
    );
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // NaN or infinite coordinates would carry through the vector maths into teleportTo, so
            // they are dropped before any state changes.
            if (!(ctx.player() instanceof ServerPlayer) || !Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) {
                return;
            }
            Player player = ctx.player();
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            if(data.isActivatingTravelersDoor()) {
                // The effect duration of 39 ticks is one less than the 40 passed to the scheduler
                // below.
                player.addEffect((new MobEffectInstance(MobEffectRegistry.ANTI_MOTION, 39, 1)));

                LotmScheduler.schedule(40, player.getPosition(1.0f), pos -> {
                    double maxRange = 1000.0;
                    
                    // The start is read when the scheduled task runs, not when the packet arrived,
                    // so the range is measured from where the player stands after the delay.
                    Vec3 start = player.position();

                    Vec3 target = new Vec3(x, y, z);
                    

                    // clamp the requested destination to maxRange blocks from the player
                    Vec3 delta = target.subtract(start);
                    // Example: start (0,64,0) and target (3000,64,4000) give a delta of length
                    // 5000. It is normalized to (0.6,0,0.8) and scaled to (600,0,800), so the
                    // player lands at (600,64,800).
                    if (delta.length() > maxRange) {
                        delta = delta.normalize().scale(maxRange);
                        target = start.add(delta);
                    }

                    player.teleportTo(target.x, target.y, target.z);
                });

                // The particle origin is one block above the feet plus the look vector with its
                // vertical part cancelled out. That places the door level with the player, up to
                // one block ahead horizontally.
                ParticleGroupInstance.createInstance(DoorParticleGroups.DOOR_PARTICLE, player.getPosition(1.0f).add(0.0,1.0,0.0).add(player.getLookAngle().scale(1.0).add(0.0, player.getLookAngle().scale(1.0).y * -1.0, 0.0)), player);

                // The door is disarmed straight away, not after the delay, so a second packet in
                // the meantime finds it unarmed and does nothing.
                data.setActivatingTravelersDoor(false);
            }
        });
    }
}
