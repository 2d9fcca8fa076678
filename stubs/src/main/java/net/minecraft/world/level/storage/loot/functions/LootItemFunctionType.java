// Stand-in for Minecraft's LootItemFunctionType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

// A kind of loot function, registered by id; its codec reads the function's JSON object.
public record LootItemFunctionType<T extends LootItemFunction>(MapCodec<T> codec) {
}
