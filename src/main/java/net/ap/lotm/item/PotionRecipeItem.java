/*
 * Builds potion recipe items whose lore lists the five ingredients for a sequence. Recipes are
 * read from the world's saved data, only on the server in the overworld; in every other case a
 * bare recipe item without sequence, name or lore is returned. getItemName turns each ingredient
 * into readable text, using the upgrade description for smithing templates.
 */
package net.ap.lotm.item;

import java.util.HashMap;
import java.util.List;

import net.ap.lotm.brewing.LotmPotionRecipe;
import net.ap.lotm.data.LotmSavedData;
import net.ap.lotm.mixin.SmithingTemplateItemAccessor;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.ComponentRegistry;
import net.ap.lotm.register.ItemRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class PotionRecipeItem extends Item {

    public static HashMap<String, LotmPotionRecipe> POTION_RECIPES;

    public PotionRecipeItem(Properties properties) {
        super(properties);
    }

    public static ItemStack getPotionRecipe(Level level, Sequence sequence) {
        if(level instanceof ServerLevel serverLevel) {
            // Outside the overworld a plain recipe item is returned; the client side falls through
            // to the same result at the end of the method.
            if(serverLevel.dimension() != ServerLevel.OVERWORLD)
                return new ItemStack(ItemRegistry.POTION_RECIPE.get());
            // Reads the saved data stored under "lotm_data"; get only loads data that already
            // exists and returns null when none has been created.
            LotmSavedData savedData = serverLevel.getDataStorage().get(new SavedData.Factory<LotmSavedData>(LotmSavedData::create, LotmSavedData::load), "lotm_data");
            if(savedData == null)
                return new ItemStack(ItemRegistry.POTION_RECIPE.get());

            // Recipes are keyed by the sequence id string, the same form stored in the SEQUENCE
            // component.
            LotmPotionRecipe recipe = savedData.POTION_RECIPES.get(sequence.getId().toString());

            ItemStack stack = new ItemStack(ItemRegistry.POTION_RECIPE.get());
            stack.set(ComponentRegistry.SEQUENCE, sequence.getId().toString());
            Component component = Component.literal(sequence.getName() + " Potion Recipe").setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor()));
            stack.set(DataComponents.CUSTOM_NAME, component);
            // One lore line per ingredient, in order one to five, each prefixed with a dash and
            // styled in the sequence's potion colour without italics; each ingredient accessor
            // yields a supplier resolved here to its Item.
            ItemLore lore = new ItemLore(List.of(
                    Component.literal("- " + getItemName(recipe.ingredient1().get())).setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor())),
                    Component.literal("- " + getItemName(recipe.ingredient2().get())).setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor())),
                    Component.literal("- " + getItemName(recipe.ingredient3().get())).setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor())),
                    Component.literal("- " + getItemName(recipe.ingredient4().get())).setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor())),
                    Component.literal("- " + getItemName(recipe.ingredient5().get())).setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor())))
            );
            stack.set(DataComponents.LORE, lore);

            return stack;
        }

        return new ItemStack(ItemRegistry.POTION_RECIPE.get());
    }

    /**
     * Smithing templates are named by their upgrade description, read through the accessor,
     * because their plain item descriptions do not tell one template from another.
     */
    private static String getItemName(Item item) {
        if(item instanceof SmithingTemplateItem smithingTemplateItem) {
            return ((SmithingTemplateItemAccessor) smithingTemplateItem).getUpgradeDescription().getString();
        }
        return item.getDescription().getString();
    }
}
