// Stand-in for Minecraft's MobSpawnType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

public enum MobSpawnType {
    COMMAND
}
