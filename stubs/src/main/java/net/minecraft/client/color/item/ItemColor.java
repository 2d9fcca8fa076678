// Stand-in for Minecraft's ItemColor: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
