/*
 * Keeps a static registry of ingredient item suppliers grouped by rarity, fills it from a static
 * initializer, and builds random five-ingredient recipes from it. getRarity turns a sequence's
 * number into a rarity. getRandomRecipe draws five entries from that rarity's list without repeats
 * and packs them into a LotmPotionRecipe, so a caller typically chains the two. The registry and
 * the Random generator are shared by every call, so each recipe depends on the generator's state
 * as well as on the rarity passed in. The static block runs at class initialization, so every
 * rarity already has its list before any outside call reaches these methods.
 */
package net.ap.lotm.brewing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class LotmPotionRecipeHandler {

    /**
     * Maps each rarity to the suppliers registered under it. Lists are created on first
     * registration and only appended to, so registration order is kept. The field is declared
     * before the static block, so it is already non-null when that block runs.
     */
    private static final HashMap<LotmIngredientRarity, List<Supplier<Item>>> INGREDIENTS = new HashMap<>();

    /**
     * One unseeded generator shared by all getRandomRecipe calls, so repeated calls with the same
     * rarity can give different recipes.
     */
    private static final Random random = new Random();

    /**
     * Appends the supplier to the rarity's list and creates the list on first use. A supplier
     * registered twice appears twice and can then be drawn twice in one recipe.
     */
    public static void registerIngredient(LotmIngredientRarity rarity, Supplier<Item> item) {
        List<Supplier<Item>> items = INGREDIENTS.getOrDefault(rarity, new ArrayList<>());
        items.add(item);
        // This put is needed only when getOrDefault returned the fresh list, which is not yet in
        // the map; for an existing list it stores the same reference again.
        INGREDIENTS.put(rarity, items);
    }

    // Picks five distinct ingredients of the given rarity.
    public static LotmPotionRecipe getRandomRecipe(LotmIngredientRarity rarity) {
        // Copies the registered list so that the removals below never shrink the registry itself.
        // A rarity with nothing registered would make the copy constructor throw
        // NullPointerException; the static block gives every rarity entries.
        List<Supplier<Item>> items = new ArrayList<>(INGREDIENTS.get(rarity));
        List<Supplier<Item>> ingredients = new ArrayList<>();
        for(int i = 0; i < 5; i++) {
            // The bound is the current size, which drops by one after each pick. With fewer than
            // five entries the bound would reach zero, and nextInt throws IllegalArgumentException
            // when origin is not below bound.
            int randomIndex = random.nextInt(0, items.size());
            ingredients.add(items.get(randomIndex));
            // Removing by int index drops the chosen entry so later draws cannot pick it again.
            // For example, with 21 COMMON entries the five draws choose from 21, 20, 19, 18 and 17
            // candidates.
            items.remove(randomIndex);
        }

        // Ingredient positions in the recipe follow the draw order.
        return new LotmPotionRecipe(ingredients.get(0), ingredients.get(1), ingredients.get(2), ingredients.get(3),
                ingredients.get(4));
    }

    /**
     * Maps a sequence number to a rarity, rarer for lower numbers: 2 gives EPIC, 3 or 4 gives
     * RARE, 5 or 6 gives UNCOMMON, and 7 to 9 gives COMMON.
     */
    public static LotmIngredientRarity getRarity(Sequence sequence) {
        LotmIngredientRarity rarity;
        switch (sequence.getSequence()) {
            case 2 -> {
                rarity = LotmIngredientRarity.EPIC;
            }
            case 3, 4 -> {
                rarity = LotmIngredientRarity.RARE;
            }
            case 5, 6 -> {
                rarity = LotmIngredientRarity.UNCOMMON;
            }
            case 7, 8, 9 -> {
                rarity = LotmIngredientRarity.COMMON;
            }
            // Any number not matched above, such as 0, 1, 10 or a negative, lands here, so
            // sequence 1 yields LEGENDARY, and so does sequence 12.
            default -> {
                rarity = LotmIngredientRarity.LEGENDARY;
            }
        }
        return rarity;
    }

    static {
        // Runs once at class initialization. Each lambda reads its Items field only when the
        // supplier's get is called, not at registration.
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.DIRT);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.ROTTEN_FLESH);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.BONE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.GUNPOWDER);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.DEEPSLATE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.HONEY_BOTTLE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.COAL);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.RAW_COPPER);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.WHEAT_SEEDS);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.COPPER_INGOT);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.SUGAR_CANE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.SUGAR);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.GRAVEL);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.COBBLESTONE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.STONE);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.STICK);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.BONE_MEAL);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.EGG);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.STRING);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.FLINT);
        registerIngredient(LotmIngredientRarity.COMMON, () -> Items.FEATHER);

        // Group sizes are 21 COMMON, 18 UNCOMMON, 17 RARE, 16 EPIC and 14 LEGENDARY, each above
        // the five draws a recipe needs.
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.LEATHER);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.INK_SAC);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.GLOW_INK_SAC);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.REDSTONE);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.LIGHTNING_ROD);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.MOSS_BLOCK);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.POINTED_DRIPSTONE);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.BEEF);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.CHICKEN);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.SALMON);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.COD);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.PORKCHOP);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.MUTTON);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.AMETHYST_SHARD);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.GOLD_INGOT);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.IRON_INGOT);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.POISONOUS_POTATO);
        registerIngredient(LotmIngredientRarity.UNCOMMON, () -> Items.SPIDER_EYE);

        registerIngredient(LotmIngredientRarity.RARE, () -> Items.PHANTOM_MEMBRANE);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.NETHERRACK);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.ICE);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.SOUL_SAND);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.SOUL_SOIL);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.END_CRYSTAL);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.DIAMOND);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.EMERALD);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.ENDER_PEARL);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.GOLDEN_APPLE);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.SEA_LANTERN);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.SLIME_BALL);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.SLIME_BLOCK);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.NAUTILUS_SHELL);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.CRYING_OBSIDIAN);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.GLOWSTONE);
        registerIngredient(LotmIngredientRarity.RARE, () -> Items.GLOWSTONE_DUST);

        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.ENDER_EYE);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.CHORUS_FRUIT);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.CHORUS_FLOWER);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.TRIDENT);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.MUSIC_DISC_PIGSTEP);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.SCULK_SENSOR);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.SCULK_CATALYST);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.CALIBRATED_SCULK_SENSOR);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.SCULK);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.NETHERITE_INGOT);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.HEART_OF_THE_SEA);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.ECHO_SHARD);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.MAGMA_CREAM);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.BLAZE_POWDER);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.GHAST_TEAR);
        registerIngredient(LotmIngredientRarity.EPIC, () -> Items.FERMENTED_SPIDER_EYE);

        // LEGENDARY is the smallest group at 14 entries, so its fifth draw still picks from 10
        // candidates.
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.TOTEM_OF_UNDYING);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.HEAVY_CORE);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.ELYTRA);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.SPONGE);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.WET_SPONGE);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.CREEPER_HEAD);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.SKELETON_SKULL);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.ZOMBIE_HEAD);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.WITHER_SKELETON_SKULL);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.ENCHANTED_GOLDEN_APPLE);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.BEACON);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.NETHER_STAR);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.DRAGON_BREATH);
        registerIngredient(LotmIngredientRarity.LEGENDARY, () -> Items.DRAGON_HEAD);
    }

    /**
     * These constants are the keys of INGREDIENTS. getRarity returns each of them for some
     * sequence number, and the static block gives each one a non-empty list.
     */
    public enum LotmIngredientRarity {
        COMMON,
        UNCOMMON,
        RARE,
        EPIC,
        LEGENDARY
    }

}
