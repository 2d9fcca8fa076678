package net.ap.lotm.item.modifier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/*
An item that cannot be dropped; onDrop is called when the player tries to drop it.
 */
public interface UndroppableItem {
    /**
     * The stack passed in is the one the player tried to drop.
     */
    void onDrop(ItemStack stack, Player player);
}
