// Host: the in-game overlay (HUD): the vanilla health bar and the layers mods register, drawn and listed for `hud`.
package host.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

public final class Hud {
    private static final Map<ResourceLocation, LayeredDraw.Layer> LAYERS = new LinkedHashMap<>();

    static {
        LAYERS.put(ResourceLocation.withDefaultNamespace("player_health"), Hud::renderHearts);
    }

    private Hud() {
    }

    // RegisterGuiLayersEvent.registerAboveAll: drawn after every layer so far.
    public static void addAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (LAYERS.putIfAbsent(id, layer) != null) {
            throw new IllegalArgumentException("Layer already registered: " + id);
        }
    }

    // One frame of the HUD, as the game draws it each frame: "layer <id>" then that layer's draw list, for each layer.
    // Nothing while the GUI is hidden (F1).
    public static List<String> frame() {
        Minecraft mc = Minecraft.getInstance();
        List<String> lines = new ArrayList<>();
        if (mc.options.hideGui) {
            return lines;
        }
        for (Map.Entry<ResourceLocation, LayeredDraw.Layer> entry : LAYERS.entrySet()) {
            GuiGraphics graphics = new GuiGraphics(mc.guiWidth, mc.guiHeight);
            entry.getValue().render(graphics, DeltaTracker.ZERO);
            lines.add("layer " + entry.getKey());
            for (String line : graphics.drawList()) {
                lines.add("  " + line);
            }
        }
        return lines;
    }

    // The vanilla health bar: a container per heart, then the player's hearts of the type Gui.HeartType.forPlayer gives.
    private static void renderHearts(GuiGraphics graphics, DeltaTracker deltaTracker) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 39;
        int hearts = (int) Math.ceil(player.getMaxHealth() / 2.0);
        int health = (int) Math.ceil(player.getHealth());
        Gui.HeartType type = Gui.HeartType.forPlayer(player);
        for (int i = 0; i < hearts; i++) {
            graphics.blitSprite(Gui.HeartType.CONTAINER.getSprite(false, false, false), left + i % 10 * 8, top - i / 10 * 10, 9, 9);
        }
        for (int i = 0; i < hearts; i++) {
            int points = health - i * 2;
            if (points > 0) {
                graphics.blitSprite(type.getSprite(false, points == 1, false), left + i % 10 * 8, top - i / 10 * 10, 9, 9);
            }
        }
    }
}
