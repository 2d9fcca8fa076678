// Stand-in for Minecraft's LootItemFunction: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

// Changes (or replaces) a stack a loot table drops.
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    LootItemFunctionType<? extends LootItemFunction> getType();
}
