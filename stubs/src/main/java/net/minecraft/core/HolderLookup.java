// Stand-in for Minecraft's HolderLookup: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
