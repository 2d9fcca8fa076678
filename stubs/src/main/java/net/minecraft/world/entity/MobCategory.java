// Stand-in for Minecraft's MobCategory: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
