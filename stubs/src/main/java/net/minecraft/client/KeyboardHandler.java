// Stand-in for Minecraft's KeyboardHandler: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    // Host: what the game copies is the player's to paste: the start shows it.
    public void setClipboard(String text) {
        this.clipboard = text;
        host.GameLog.add("[clipboard] " + text);
    }
}
