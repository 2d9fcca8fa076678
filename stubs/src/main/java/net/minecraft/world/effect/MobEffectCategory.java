// Stand-in for Minecraft's MobEffectCategory: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
