// Stand-in for Minecraft's BlockItem: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

// The item of a block: Block.asItem() finds it; its name is the block's.
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
