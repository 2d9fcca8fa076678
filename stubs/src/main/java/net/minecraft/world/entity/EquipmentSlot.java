// Stand-in for Minecraft's EquipmentSlot: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

// Hands, then armor from the feet up (the order of the inventory's armor list).
public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
