/*
 * Registers the mod's items, each created lazily from its properties: plain single-stack items,
 * the potion and cane items, and four single-stack epic weapons whose combat stats come from
 * vanilla attribute factories. The suppliers can only be read after register has run on the mod
 * event bus.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.item.LotmCaneItem;
import net.ap.lotm.item.LotmPotionItem;
import net.ap.lotm.item.UnshadowedAxe;
import net.ap.lotm.item.UnshadowedMace;
import net.ap.lotm.item.UnshadowedSpear;
import net.ap.lotm.item.UnshadowedSword;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.createItems("lotm");

    /**
     * stacksTo(1) keeps each goblet in its own slot; the potion and recipe below use the same
     * limit.
     */
    public static final Supplier<Item> STONE_GOBLET = ITEMS.register("stone_goblet",
            () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> POTION = ITEMS.register("potion",
            () -> new LotmPotionItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));
    public static final Supplier<Item> POTION_RECIPE = ITEMS.register("potion_recipe",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    public static final Supplier<Item> CANE = ITEMS.register("cane",
            () -> new LotmCaneItem(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /**
     * With the netherite tier's damage bonus of 4, the spear's 4 becomes 8 added damage, shown as
     * 9 with the player's base of 1. The speed is 4 minus 3.4, which gives 0.6 attacks per second.
     */
    public static final Supplier<Item> UNSHADOWED_SPEAR = ITEMS.register("unshadowed_spear",
            () -> new UnshadowedSpear(new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 4, -3.4f)).rarity(Rarity.EPIC).stacksTo(1)));
    /**
     * Uses the same attribute-modifier and tool-component factories as the vanilla mace.
     */
    public static final Supplier<Item> UNSHADOWED_MACE = ITEMS.register("unshadowed_mace",
            () -> new UnshadowedMace(new Item.Properties().attributes(MaceItem.createAttributes()).component(DataComponents.TOOL, MaceItem.createToolProperties()).rarity(Rarity.EPIC).stacksTo(1)));
    /**
     * Same formula as the spear: 3 plus 4 shows as 8 damage, and 4 minus 2.4 gives 1.6 attacks per
     * second.
     */
    public static final Supplier<Item> UNSHADOWED_SWORD = ITEMS.register("unshadowed_sword",
            () -> new UnshadowedSword(new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 3, -2.4f)).rarity(Rarity.EPIC).stacksTo(1)));
    /**
     * 5 plus 4 shows as 10 damage, and 4 minus 3 gives 1.0 attack per second.
     */
    public static final Supplier<Item> UNSHADOWED_AXE = ITEMS.register("unshadowed_axe",
            () -> new UnshadowedAxe(new Item.Properties().attributes(AxeItem.createAttributes(Tiers.NETHERITE, 5f, -3f)).rarity(Rarity.EPIC).stacksTo(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
