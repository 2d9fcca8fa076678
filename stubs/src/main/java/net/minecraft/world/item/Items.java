// Stand-in for Minecraft's Items: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

// Plain items with no behaviour of their own, registered as minecraft:<name>; the blocks' items are BlockItems.
public final class Items {
    /**
     * AIR is a plain BlockItem in this stub, while Minecraft registers it as an AirItem.
     */
    public static final Item AIR = registerBlock("air", Blocks.AIR);
    public static final Item STONE = registerBlock("stone", Blocks.STONE);
    public static final Item SAND = registerBlock("sand", Blocks.SAND);
    public static final Item GOLD_ORE = registerBlock("gold_ore", Blocks.GOLD_ORE);
    public static final Item DEEPSLATE_GOLD_ORE = registerBlock("deepslate_gold_ore", Blocks.DEEPSLATE_GOLD_ORE);
    public static final Item IRON_ORE = registerBlock("iron_ore", Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = registerBlock("deepslate_iron_ore", Blocks.DEEPSLATE_IRON_ORE);
    public static final Item DIAMOND_ORE = registerBlock("diamond_ore", Blocks.DIAMOND_ORE);
    public static final Item DEEPSLATE_DIAMOND_ORE = registerBlock("deepslate_diamond_ore", Blocks.DEEPSLATE_DIAMOND_ORE);
    public static final Item EMERALD_ORE = registerBlock("emerald_ore", Blocks.EMERALD_ORE);
    public static final Item DEEPSLATE_EMERALD_ORE = registerBlock("deepslate_emerald_ore", Blocks.DEEPSLATE_EMERALD_ORE);
    public static final Item ANCIENT_DEBRIS = registerBlock("ancient_debris", Blocks.ANCIENT_DEBRIS);
    public static final Item BARRIER = registerBlock("barrier", Blocks.BARRIER);
    /**
     * From here on every item is a plain Item with default properties, so entries that are blocks
     * in Minecraft, such as cobblestone, dirt, gravel, beacon or sponge, are not BlockItems here
     * and place no block, unlike Minecraft.
     */
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item BEACON = register("beacon", new Item(new Item.Properties()));
    /**
     * Foods such as beef, chicken, cod, golden apples or honey bottles carry no food properties in
     * this stub, unlike Minecraft's.
     */
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new Item(new Item.Properties()));
    public static final Item CALIBRATED_SCULK_SENSOR = register("calibrated_sculk_sensor", new Item(new Item.Properties()));
    public static final Item CHICKEN = register("chicken", new Item(new Item.Properties()));
    public static final Item CHORUS_FLOWER = register("chorus_flower", new Item(new Item.Properties()));
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item COBBLESTONE = register("cobblestone", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item CREEPER_HEAD = register("creeper_head", new Item(new Item.Properties()));
    public static final Item CRYING_OBSIDIAN = register("crying_obsidian", new Item(new Item.Properties()));
    public static final Item DEEPSLATE = register("deepslate", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", new Item(new Item.Properties()));
    public static final Item DRAGON_BREATH = register("dragon_breath", new Item(new Item.Properties()));
    public static final Item DRAGON_HEAD = register("dragon_head", new Item(new Item.Properties()));
    public static final Item ECHO_SHARD = register("echo_shard", new Item(new Item.Properties()));
    /**
     * A plain Item here, whereas Minecraft's egg is an EggItem that throws an egg on use; only the
     * stack size of 16 matches.
     */
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    /**
     * Only a stack size of 1 is set here; Minecraft's elytra also has durability and its own item
     * class.
     */
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().stacksTo(1)));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties()));
    public static final Item ENDER_EYE = register("ender_eye", new Item(new Item.Properties()));
    /**
     * A plain Item here, whereas Minecraft's ender pearl is an EnderpearlItem that throws the
     * pearl on use.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item END_CRYSTAL = register("end_crystal", new Item(new Item.Properties()));
    public static final Item FEATHER = register("feather", new Item(new Item.Properties()));
    public static final Item FERMENTED_SPIDER_EYE = register("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item FLINT = register("flint", new Item(new Item.Properties()));
    public static final Item GHAST_TEAR = register("ghast_tear", new Item(new Item.Properties()));
    public static final Item GLOWSTONE = register("glowstone", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item GLOW_INK_SAC = register("glow_ink_sac", new Item(new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item GRAVEL = register("gravel", new Item(new Item.Properties()));
    public static final Item GUNPOWDER = register("gunpowder", new Item(new Item.Properties()));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Item.Properties()));
    public static final Item HEAVY_CORE = register("heavy_core", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16)));
    public static final Item ICE = register("ice", new Item(new Item.Properties()));
    public static final Item INK_SAC = register("ink_sac", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item LIGHTNING_ROD = register("lightning_rod", new Item(new Item.Properties()));
    public static final Item MAGMA_CREAM = register("magma_cream", new Item(new Item.Properties()));
    public static final Item MOSS_BLOCK = register("moss_block", new Item(new Item.Properties()));
    public static final Item MUSIC_DISC_PIGSTEP = register("music_disc_pigstep", new Item(new Item.Properties().stacksTo(1)));
    public static final Item MUTTON = register("mutton", new Item(new Item.Properties()));
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item NETHERRACK = register("netherrack", new Item(new Item.Properties()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item POINTED_DRIPSTONE = register("pointed_dripstone", new Item(new Item.Properties()));
    public static final Item POISONOUS_POTATO = register("poisonous_potato", new Item(new Item.Properties()));
    public static final Item PORKCHOP = register("porkchop", new Item(new Item.Properties()));
    /**
     * A plain Item here, whereas Minecraft's potion is a PotionItem that applies its effects when
     * drunk.
     */
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item RAW_COPPER = register("raw_copper", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item SALMON = register("salmon", new Item(new Item.Properties()));
    public static final Item SCULK = register("sculk", new Item(new Item.Properties()));
    public static final Item SCULK_CATALYST = register("sculk_catalyst", new Item(new Item.Properties()));
    public static final Item SCULK_SENSOR = register("sculk_sensor", new Item(new Item.Properties()));
    public static final Item SEA_LANTERN = register("sea_lantern", new Item(new Item.Properties()));
    public static final Item SKELETON_SKULL = register("skeleton_skull", new Item(new Item.Properties()));
    public static final Item SLIME_BALL = register("slime_ball", new Item(new Item.Properties()));
    public static final Item SLIME_BLOCK = register("slime_block", new Item(new Item.Properties()));
    public static final Item SOUL_SAND = register("soul_sand", new Item(new Item.Properties()));
    public static final Item SOUL_SOIL = register("soul_soil", new Item(new Item.Properties()));
    public static final Item SPIDER_EYE = register("spider_eye", new Item(new Item.Properties()));
    public static final Item SPONGE = register("sponge", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    public static final Item SUGAR = register("sugar", new Item(new Item.Properties()));
    public static final Item SUGAR_CANE = register("sugar_cane", new Item(new Item.Properties()));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Only a stack size of 1 is set here; Minecraft's trident also has durability and its own item
     * class that throws it.
     */
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WET_SPONGE = register("wet_sponge", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item(new Item.Properties()));
    public static final Item ZOMBIE_HEAD = register("zombie_head", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, name, item);
    }

    private static Item registerBlock(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }
}
