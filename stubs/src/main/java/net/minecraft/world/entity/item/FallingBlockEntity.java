// Stand-in for Minecraft's FallingBlockEntity: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// A block that falls: placed back as a block where it lands (if that spot is free), else gone after 30 seconds.
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    // Takes the block out of the level and adds the falling entity in its place.
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide || isRemoved()) {
            return;
        }
        time++;
        if (onGround()) {
            BlockPos pos = blockPosition();
            if (level().getBlockState(pos).isAir()) {
                level().setBlock(pos, blockState, Block.UPDATE_ALL);
            }
            discard();
        } else if (time > 600) {
            discard();
        }
    }

    // Host: the client copy shows the same block.
    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        if (server instanceof FallingBlockEntity other) {
            blockState = other.blockState;
        }
    }
}
