// Stand-in for Minecraft's SpawnPlacementType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

// Where natural spawns of a type may stand (kept with the type by RegisterSpawnPlacementsEvent).
public interface SpawnPlacementType {
}
