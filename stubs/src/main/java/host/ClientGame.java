// Host: the client's part — its start-up registrations, its tick, and the player's keys, screens and HUD.
package host;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import host.client.Hud;
import host.client.Keys;
import host.client.Renderers;
import host.client.Screens;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

final class ClientGame {
    // Where the hands were drawn in the last frame (moved by the mods' hand animations)
    private static Matrix4f handPose = new Matrix4f();

    private ClientGame() {
    }

    static void startUp() {
        Loader.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        Loader.post(new EntityRenderersEvent.RegisterRenderers());
        Loader.post(new RegisterParticleProvidersEvent());
        Loader.post(new RegisterGuiLayersEvent());
        Loader.post(new RegisterColorHandlersEvent.Item());
        Loader.post(new RegisterKeyMappingsEvent());
        Loader.post(new RegisterMenuScreensEvent());
        Renderers.reload();
    }

    // The client tick: its events, the local player, particles, and one frame of the hand and the open screen.
    static void tick() {
        Minecraft mc = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (mc.player != null) {
            // Only the local player is ticked, unlike the game's client tick, which also ticks the
            // level and its other entities.
            mc.player.tick();
        }
        mc.particleEngine.tick();
        // Just these two stages are posted, once a tick with a zero delta, unlike the game, which
        // posts every stage on each rendered frame.
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_SKY, RenderLevelStageEvent.Stage.AFTER_PARTICLES)) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, DeltaTracker.ZERO));
        }
        PoseStack hands = new PoseStack();
        // One event on an empty pose stack with partial tick 0, unlike the game, which posts one
        // for each hand every frame.
        NeoForge.EVENT_BUS.post(new RenderHandEvent(hands, 0f));
        handPose = new Matrix4f(hands.last().pose());
        if (mc.screen != null) {
            Screens.frame();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // The client-side inputs of the start; false if the line is none of them.
    static boolean input(String[] words, String line, List<String> out) {
        switch (words[0]) {
            case "key" -> {
                Keys.down(words[1]);
                out.addAll(Input.tick());
                Keys.up(words[1]);
            }
            case "hold" -> Keys.down(words[1]);
            case "release" -> Keys.up(words[1]);
            case "screen" -> out.addAll(Screens.frame());
            case "entities" -> out.addAll(Renderers.frame());
            case "click" -> Screens.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "scroll" -> Screens.scroll(Double.parseDouble(words[1]));
            case "type" -> Screens.type(line.substring(line.indexOf(' ') + 1));
            case "close" -> Screens.close();
            case "hud" -> {
                out.addAll(Hud.frame());
                if (!handPose.equals(new Matrix4f(), 1e-4f)) {
                    Vector3f move = handPose.getTranslation(new Vector3f());
                    Vector3f scale = handPose.getScale(new Vector3f());
                    Vector3f turn = handPose.getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
                    out.add(String.format("hands moved %.2f %.2f %.2f, scaled %.2f %.2f %.2f, turned %.2f %.2f %.2f",
                            move.x, move.y, move.z, scale.x, scale.y, scale.z, turn.x, turn.y, turn.z));
                }
            }
            default -> {
                return false;
            }
        }
        // The game draws frames between any two inputs of a player
        if (List.of("click", "scroll", "type").contains(words[0]) && Minecraft.getInstance().screen != null) {
            Screens.frame();
        }
        return true;
    }
}
