// Stand-in for Minecraft's DebugScreenOverlay: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.components;

// The F3 screen: hidden until toggled.
public class DebugScreenOverlay {
    private boolean renderDebug;

    public boolean showDebugScreen() {
        return renderDebug;
    }
}
