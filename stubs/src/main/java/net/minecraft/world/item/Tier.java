// Stand-in for Minecraft's Tier: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

public interface Tier {
    float getAttackDamageBonus();
}
