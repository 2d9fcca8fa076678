// Stand-in for Minecraft's DebugScreenOverlay: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.components;

// The F3 screen: the start has no key for it, so it stays hidden.
public class DebugScreenOverlay {
    public boolean showDebugScreen() {
        return false;
    }
}
