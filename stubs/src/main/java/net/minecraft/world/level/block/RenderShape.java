// Stand-in for Minecraft's RenderShape: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.block;

// How a block is drawn: by its model, or not at all (nothing is drawn here; blocks with entities default to INVISIBLE).
public enum RenderShape {
    INVISIBLE,
    MODEL
}
