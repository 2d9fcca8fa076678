// Stand-in for Minecraft's Abilities: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.player;

// What the player's game mode allows: flying now, and building instantly (creative).
public class Abilities {
    public boolean flying;
    public boolean instabuild;
}
