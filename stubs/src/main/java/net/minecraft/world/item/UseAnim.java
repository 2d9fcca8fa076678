// Stand-in for Minecraft's UseAnim: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    DRINK
}
