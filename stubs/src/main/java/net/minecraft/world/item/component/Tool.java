// Stand-in for Minecraft's Tool: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item.component;

// How an item mines: its speed on blocks and the damage it takes per mined block (no per-block rules here).
public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
