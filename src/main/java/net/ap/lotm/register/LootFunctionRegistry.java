/*
 * Registers one loot function type, which lets loot tables name "lotm:random_potion_recipe" as an
 * item function.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.loottable.functions.RandomPotionRecipeFunction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class LootFunctionRegistry {
    private static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "lotm");

    /**
     * The type holds the function's codec, which turns that entry's JSON in a loot table into a
     * RandomPotionRecipeFunction. The register must be on the mod event bus before loot tables are
     * loaded.
     */
    public static final Supplier<LootItemFunctionType<RandomPotionRecipeFunction>> RANDOM_POTION_RECIPE =
            LOOT_FUNCTIONS.register("random_potion_recipe",
                    () -> new LootItemFunctionType<>(RandomPotionRecipeFunction.CODEC));

    public static void register(IEventBus eventBus) {
        LOOT_FUNCTIONS.register(eventBus);
    }
}
