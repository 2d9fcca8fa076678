/*
 * Registers the cauldron block, its BlockItem and its block entity type in the lotm namespace. The
 * suppliers are resolved lazily, so CAULDRON.get() inside the other factories runs only after
 * blocks are registered. The item goes into ItemRegistry.ITEMS, which register here does not
 * touch.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.block.LotmCauldronBlock;
import net.ap.lotm.block.LotmCauldronBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("lotm");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "lotm");

    public static final Supplier<Block> CAULDRON = BLOCKS.register("cauldron",
            () -> new LotmCauldronBlock(BlockBehaviour.Properties.of().strength(2.0f).noOcclusion()));
    public static final Supplier<BlockItem> CAULDRON_ITEM = ItemRegistry.ITEMS.register("cauldron",
            () -> new BlockItem(CAULDRON.get(), new Item.Properties()));

    public static final Supplier<BlockEntityType<LotmCauldronBlockEntity>> CAULDRON_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("cauldron",
            () -> BlockEntityType.Builder.of(LotmCauldronBlockEntity::new, CAULDRON.get()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
