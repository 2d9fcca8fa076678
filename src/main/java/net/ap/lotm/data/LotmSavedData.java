/*
 * SavedData holding a map from sequence id string to that sequence's five-ingredient potion
 * recipe. load rebuilds the map from the "potion_recipes" compound, which has one sub-compound per
 * sequence with item ids under ingredient1 to ingredient5; save writes the same layout back.
 * update fills in sequences that lack a recipe and marks the data dirty so the new recipes are
 * written.
 */
package net.ap.lotm.data;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.ap.lotm.brewing.LotmPotionRecipe;
import net.ap.lotm.brewing.LotmPotionRecipeHandler;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.SavedData;

// World data kept with the overworld: the potion recipe of every sequence, chosen once per world
public class LotmSavedData extends SavedData {
    /**
     * Keyed by Sequence.getId().toString(), the same form update uses to check for an existing
     * recipe.
     */
    public HashMap<String, LotmPotionRecipe> POTION_RECIPES = new HashMap<>();

    public static LotmSavedData create() {
        return new LotmSavedData();
    }

    public static LotmSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        LotmSavedData data = create();
        CompoundTag recipes = tag.getCompound("potion_recipes");
        for (String sequence : recipes.getAllKeys()) {
            CompoundTag recipe = recipes.getCompound(sequence);
            data.POTION_RECIPES.put(sequence, new LotmPotionRecipe(item(recipe, 1), item(recipe, 2), item(recipe, 3), item(recipe, 4), item(recipe, 5)));
        }
        return data;
    }

    private static Supplier<Item> item(CompoundTag recipe, int index) {
        // The item is resolved once at load time and wrapped in a Supplier to fit
        // LotmPotionRecipe's fields.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(recipe.getString("ingredient" + index)));
        return () -> item;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag recipes = new CompoundTag();
        for (Map.Entry<String, LotmPotionRecipe> entry : POTION_RECIPES.entrySet()) {
            LotmPotionRecipe recipe = entry.getValue();
            CompoundTag recipeTag = new CompoundTag();
            // Each ingredient is stored by its registry key, so load can resolve the same item
            // again.
            recipeTag.putString("ingredient1", BuiltInRegistries.ITEM.getKey(recipe.ingredient1().get()).toString());
            recipeTag.putString("ingredient2", BuiltInRegistries.ITEM.getKey(recipe.ingredient2().get()).toString());
            recipeTag.putString("ingredient3", BuiltInRegistries.ITEM.getKey(recipe.ingredient3().get()).toString());
            recipeTag.putString("ingredient4", BuiltInRegistries.ITEM.getKey(recipe.ingredient4().get()).toString());
            recipeTag.putString("ingredient5", BuiltInRegistries.ITEM.getKey(recipe.ingredient5().get()).toString());
            recipes.put(entry.getKey(), recipeTag);
        }
        tag.put("potion_recipes", recipes);
        return tag;
    }

    // Gives every sequence that has none yet a random recipe of its rarity
    public void update() {
        for (Sequence sequence : SequenceRegistry.SEQUENCE_REGISTRY) {
            String key = sequence.getId().toString();
            // NONE gets no recipe and existing recipes are kept, so calling update again only adds
            // sequences that have no recipe yet.
            if (sequence == SequenceRegistry.NONE.get() || POTION_RECIPES.containsKey(key)) continue;

            POTION_RECIPES.put(key, LotmPotionRecipeHandler.getRandomRecipe(LotmPotionRecipeHandler.getRarity(sequence)));
            // The data is marked dirty only when a recipe was added.
            setDirty();
        }
    }
}
