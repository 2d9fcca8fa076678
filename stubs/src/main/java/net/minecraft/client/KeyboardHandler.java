// Stand-in for Minecraft's KeyboardHandler: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public void setClipboard(String text) {
        this.clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
