// Stand-in for Minecraft's Blocks: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

// Plain blocks (full cubes unless noted), registered as minecraft:<name>, with the game's strengths.
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
    /**
     * Sand here is a plain block that stays put, unlike the game's sand, which falls when nothing
     * is under it.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
    public static final Block GOLD_ORE = register("gold_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(Properties.of().strength(4.5F, 3.0F)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(Properties.of().strength(4.5F, 3.0F)));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(Properties.of().strength(4.5F, 3.0F)));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(Properties.of().strength(4.5F, 3.0F)));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(Properties.of().strength(30.0F, 1200.0F)));
    public static final Block BARRIER = register("barrier", new Block(Properties.of().strength(-1.0F, 3600000.0F).noOcclusion()));
    // Fire: no collision, broken at once.
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().instabreak()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
