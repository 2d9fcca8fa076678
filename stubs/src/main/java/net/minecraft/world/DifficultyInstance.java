// Stand-in for Minecraft's DifficultyInstance: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world;

// The local difficulty a mob spawns with (passed to Mob.finalizeSpawn; the stand-in has no difficulty settings).
public class DifficultyInstance {
}
