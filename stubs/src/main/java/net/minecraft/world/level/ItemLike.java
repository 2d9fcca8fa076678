// Stand-in for Minecraft's ItemLike: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
