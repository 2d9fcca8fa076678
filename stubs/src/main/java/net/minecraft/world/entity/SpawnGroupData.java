// Stand-in for Minecraft's SpawnGroupData: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

// What a group of mobs spawned together share (passed along finalizeSpawn).
public interface SpawnGroupData {
}
