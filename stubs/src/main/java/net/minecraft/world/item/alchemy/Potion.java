// Stand-in for Minecraft's Potion: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item.alchemy;

// A named potion kind (water, healing, ...); only its type is needed here.
public class Potion {
}
