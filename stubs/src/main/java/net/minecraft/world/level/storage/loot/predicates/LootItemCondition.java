// Stand-in for Minecraft's LootItemCondition: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.LootContext;

// A test on the loot context that a function or entry needs to pass. No condition types exist here.
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = new Codec<>() {
        @Override
        public JsonElement encode(LootItemCondition value) {
            throw new IllegalArgumentException("Unknown loot condition: " + value);
        }

        @Override
        public LootItemCondition decode(JsonElement json) {
            String type = json.isJsonObject() && json.getAsJsonObject().has("condition") ? json.getAsJsonObject().get("condition").getAsString() : String.valueOf(json);
            throw new IllegalArgumentException("Unknown loot condition type: " + type);
        }
    };
}
