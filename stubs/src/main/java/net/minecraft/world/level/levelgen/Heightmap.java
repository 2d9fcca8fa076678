// Stand-in for Minecraft's Heightmap: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
