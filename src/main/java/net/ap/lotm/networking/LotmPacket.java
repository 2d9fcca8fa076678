/*
 * Registers the mod's network payloads with NeoForge while payload handlers are being collected.
 * There are ten server-to-client payloads and five client-to-server ones. Each is given as its
 * TYPE id, the stream codec that encodes and decodes it, and the handle method run on the
 * receiving side. The S2C packets go through playToClient and the C2S packets through
 * playToServer, so each direction is bound where it is handled.
 */
package net.ap.lotm.networking;

import net.ap.lotm.networking.C2S.ActivateComboC2SPacket;
import net.ap.lotm.networking.C2S.ActivateDivinationC2SPacket;
import net.ap.lotm.networking.C2S.ActivateTeleportationC2SPacket;
import net.ap.lotm.networking.C2S.ActivateWhiteTowerImitationC2SPacket;
import net.ap.lotm.networking.C2S.SwitchSequenceC2SPacket;
import net.ap.lotm.networking.S2C.CreateLotmProjectileS2CPacket;
import net.ap.lotm.networking.S2C.CreateParticleGroupS2CPacket;
import net.ap.lotm.networking.S2C.DisableSequenceS2CPacket;
import net.ap.lotm.networking.S2C.OpenDivinationScreenS2CPacket;
import net.ap.lotm.networking.S2C.OpenHandAnimationEditorS2CPacket;
import net.ap.lotm.networking.S2C.OpenTravelerScreenS2CPacket;
import net.ap.lotm.networking.S2C.OpenWhiteTowerCopyMenuS2C;
import net.ap.lotm.networking.S2C.StrengthenSequenceS2CPacket;
import net.ap.lotm.networking.S2C.SyncEntityLotmDataS2CPacket;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "lotm")
public class LotmPacket {

    /**
     * Each payload is keyed by its TYPE, so the order of these calls does not change which handler
     * runs.
     */
    @SubscribeEvent
    public static void onRegister(final RegisterPayloadHandlersEvent event) {
        // The registrar is scoped to the lotm namespace and tagged with version "1.0.0". NeoForge
        // negotiates this string with the other side on connection, so a change to any payload's
        // format means changing it here.
        PayloadRegistrar registrar = event.registrar("lotm").versioned("1.0.0");

        // playToClient payloads are sent by the server during play and handled on the client; the
        // server cannot receive them.
        registrar.playToClient(
                SyncLotmDataS2CPacket.TYPE, SyncLotmDataS2CPacket.STREAM_CODEC,
                SyncLotmDataS2CPacket::handle
        );
        registrar.playToClient(
                CreateParticleGroupS2CPacket.TYPE, CreateParticleGroupS2CPacket.STREAM_CODEC,
                CreateParticleGroupS2CPacket::handle
        );
        registrar.playToClient(
                DisableSequenceS2CPacket.TYPE, DisableSequenceS2CPacket.STREAM_CODEC,
                DisableSequenceS2CPacket::handle
        );
        registrar.playToClient(
                CreateLotmProjectileS2CPacket.TYPE, CreateLotmProjectileS2CPacket.STREAM_CODEC,
                CreateLotmProjectileS2CPacket::handle
        );
        registrar.playToClient(
                StrengthenSequenceS2CPacket.TYPE, StrengthenSequenceS2CPacket.STREAM_CODEC,
                StrengthenSequenceS2CPacket::handle
        );
        registrar.playToClient(
                OpenDivinationScreenS2CPacket.TYPE, OpenDivinationScreenS2CPacket.STREAM_CODEC,
                OpenDivinationScreenS2CPacket::handle
        );
        registrar.playToClient(
                OpenHandAnimationEditorS2CPacket.TYPE, OpenHandAnimationEditorS2CPacket.STREAM_CODEC,
                OpenHandAnimationEditorS2CPacket::handle
        );
        registrar.playToClient(
                OpenWhiteTowerCopyMenuS2C.TYPE, OpenWhiteTowerCopyMenuS2C.STREAM_CODEC,
                OpenWhiteTowerCopyMenuS2C::handle
        );
        registrar.playToClient(
                SyncEntityLotmDataS2CPacket.TYPE, SyncEntityLotmDataS2CPacket.STREAM_CODEC,
                SyncEntityLotmDataS2CPacket::handle
        );
        registrar.playToClient(
                OpenTravelerScreenS2CPacket.TYPE, OpenTravelerScreenS2CPacket.STREAM_CODEC,
                OpenTravelerScreenS2CPacket::handle
        );

        // playToServer payloads are sent by the client during play and handled on the server, so
        // each of these handlers runs on input that comes from a client.
        registrar.playToServer(
                ActivateComboC2SPacket.TYPE, ActivateComboC2SPacket.STREAM_CODEC,
                ActivateComboC2SPacket::handle
        );
        registrar.playToServer(
                ActivateDivinationC2SPacket.TYPE, ActivateDivinationC2SPacket.STREAM_CODEC,
                ActivateDivinationC2SPacket::handle
        );
        registrar.playToServer(
                SwitchSequenceC2SPacket.TYPE, SwitchSequenceC2SPacket.STREAM_CODEC,
                SwitchSequenceC2SPacket::handle
        );
        registrar.playToServer(
                ActivateTeleportationC2SPacket.TYPE, ActivateTeleportationC2SPacket.STREAM_CODEC,
                ActivateTeleportationC2SPacket::handle
        );
        registrar.playToServer(
                ActivateWhiteTowerImitationC2SPacket.TYPE, ActivateWhiteTowerImitationC2SPacket.STREAM_CODEC,
                ActivateWhiteTowerImitationC2SPacket::handle
        );
    }
}
