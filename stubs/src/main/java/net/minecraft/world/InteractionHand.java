// Stand-in for Minecraft's InteractionHand: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
