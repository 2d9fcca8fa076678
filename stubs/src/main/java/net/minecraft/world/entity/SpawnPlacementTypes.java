// Stand-in for Minecraft's SpawnPlacementTypes: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
        @Override
        public String toString() {
            return "on_ground";
        }
    };
}
