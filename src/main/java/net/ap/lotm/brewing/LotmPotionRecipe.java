/*
 * Bundles five item suppliers into one brewing recipe; each item is looked up only when its
 * supplier is called.
 */
package net.ap.lotm.brewing;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public record LotmPotionRecipe(Supplier<Item> ingredient1, Supplier<Item> ingredient2, Supplier<Item> ingredient3,
                               Supplier<Item> ingredient4, Supplier<Item> ingredient5) {

}
