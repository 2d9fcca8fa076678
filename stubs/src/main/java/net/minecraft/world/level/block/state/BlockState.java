// Stand-in for Minecraft's BlockState: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// A block as placed in the world (blocks here have no state properties, so one state per block).
public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean isAir() {
        return owner.properties.isAir;
    }

    // Nothing there: air.
    public boolean isEmpty() {
        return isAir();
    }

    // Blocks that collide are full cubes here.
    public boolean isSolid() {
        return owner.properties.hasCollision;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties.destroyTime;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.properties.hasCollision ? Shapes.block() : Shapes.empty();
    }

    // The outline (what the player points at): every block but air is a full cube here.
    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return isAir() ? Shapes.empty() : Shapes.block();
    }

    // Right-click on this block (the host calls it when the player uses while looking at a block).
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    @Override
    public String toString() {
        return "Block{" + owner + "}";
    }
}
