// Stand-in for Minecraft's Minecraft: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

import host.GameLog;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // Host: the GUI size (MC's default 854x480 window at GUI scale 2); screens and the HUD are laid out in it.
    public final int guiWidth = 427;
    public final int guiHeight = 240;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final ItemColors itemColors = new ItemColors();
    private ClientPacketListener connection;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (old != null) {
            old.removed();
        }
        this.screen = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            GameLog.add("[screen] " + screen.getClass().getSimpleName());
            screen.init(this, guiWidth, guiHeight);
        } else if (old != null) {
            GameLog.add("[screen] closed");
        }
    }

    // Null while not in a world.
    public ClientPacketListener getConnection() {
        if (level == null) {
            return null;
        }
        if (connection == null) {
            connection = new ClientPacketListener();
        }
        return connection;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    // Host: the client joins (level != null) or leaves (null) a world: a fresh connection, no particles left.
    public void setLevel(ClientLevel level) {
        this.level = level;
        this.connection = null;
        this.particleEngine.clearParticles();
        if (level == null) {
            this.player = null;
            setScreen(null);
        }
    }
}
