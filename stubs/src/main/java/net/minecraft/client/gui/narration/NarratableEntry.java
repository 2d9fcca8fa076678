// Stand-in for Minecraft's NarratableEntry: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.narration;

// Marker: the stand-in has no narrator.
public interface NarratableEntry {
}
