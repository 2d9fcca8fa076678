/*
 * Server-side handling of a request to copy one ability from another entity while White Tower
 * imitation is armed. The handler resolves the target by network entity id in the player's level.
 * It checks the chosen combo against the target's abilities and the allowed distance. It then
 * records the combo, together with the target's current sequence, as an extra ability of the
 * player. Both rejection and success disarm the copy state. On success, a server player's full
 * data is sent back to their client, with sounds and particles at both ends.
 */
package net.ap.lotm.networking.C2S;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.door.Scribe;
import net.ap.lotm.pathway.whitetower.WhiteTowerParticleGroups;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record ActivateWhiteTowerImitationC2SPacket(int entityId, String combo) implements CustomPacketPayload {
    public static final Type<ActivateWhiteTowerImitationC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lotm", "activate_white_tower_imitation")
    );
    public static final StreamCodec<? super RegistryFriendlyByteBuf, ActivateWhiteTowerImitationC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            ActivateWhiteTowerImitationC2SPacket::entityId,
            ByteBufCodecs.STRING_UTF8,
            ActivateWhiteTowerImitationC2SPacket::combo,
            ActivateWhiteTowerImitationC2SPacket::new
    );
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            Level level = player.level();
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

            // Without an armed copy state the packet is ignored, and nothing is disarmed.
            if(!data.isActivatingWhiteTowerCopy()) {
                return;
            }
            Entity target = level.getEntity(entityId);
            // only an ability the screen offered, of a target still within the reach of Recording (100) or Imitation (50)
            Ability offered = target == null ? null : target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).getAbilities().get(combo);
            // Example: at 70 blocks the copy succeeds only if the player has Scribe.RECORDING,
            // while at 40 it succeeds either way. Hidden abilities are refused even when present
            // in the map.
            if (offered == null || offered.isHidden() || player.distanceTo(target) > (data.hasAbility(Scribe.RECORDING) ? 100 : 50)) {
                data.setActivatingWhiteTowerCopy(false);
                return;
            }

            ILotmData targetData = target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            // The combo is stored with the target's sequence, not the player's own.
            data.addExtraAbility(targetData.getSequence(), combo);

            data.setActivatingWhiteTowerCopy(false);

            // Non-server players get neither the data sync nor the sounds and particles.
            if(player instanceof ServerPlayer serverPlayer) {
                // The client state is replaced from the full serialized data, so the new extra
                // ability and the cleared flag arrive together.
                PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(serverPlayer.registryAccess())));
                LotmHelper.playAbilitySound(level, player.getEyePosition(), SoundEvents.VILLAGER_WORK_FLETCHER, 2.0f);
                LotmHelper.playAbilitySound(level, target.getEyePosition(), SoundEvents.VILLAGER_WORK_FLETCHER, 2.0f);

                ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.WHITE_TOWER_IMITATE, player.getEyePosition(), player);
                ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.WHITE_TOWER_IMITATE, target.getEyePosition(), target);
            }
        });
    }
}
