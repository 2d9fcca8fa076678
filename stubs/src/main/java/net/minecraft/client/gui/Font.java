// Stand-in for Minecraft's Font: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui;

// A fixed-width font: 6 px per character, 9 px per line.
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
