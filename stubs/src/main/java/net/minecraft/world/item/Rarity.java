// Stand-in for Minecraft's Rarity: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    EPIC
}
