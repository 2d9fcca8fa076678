/*
 * Swaps a block for another state and puts the previous block back after a number of ticks.
 * setTemporaryBlock saves the current state and block entity data into a static map keyed by
 * position. Each server overworld pre-tick counts every entry down and restores and removes those
 * that reach zero. When the server stops, every pending entry is restored at once.
 */
package net.ap.lotm.util.block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "lotm")
public class TemporaryBlockHandler {

    private static HashMap<BlockPos, TemporaryBlockData> blocks = new HashMap<>();

    @SubscribeEvent
    public static void onLevelPreTick(LevelTickEvent.Pre event) {
        Level level = event.getLevel();
        if (level.isClientSide) {
            return;
        }
        // Only the overworld tick drives the countdown, so time is measured in overworld ticks
        // even for blocks in other levels.
        if (level.dimension() != Level.OVERWORLD) {
            return;
        }
        // Iterates over a copy because entries are removed inside the loop, which would throw
        // ConcurrentModificationException on the live map.
        for (Map.Entry<BlockPos, TemporaryBlockData> block : new HashSet<>(blocks.entrySet())) {
            TemporaryBlockData data = block.getValue();
            data.tick();
            // With time 3, the third tick brings it to 0 and the block is restored.
            if (data.getTime() <= 0) {
                restore(block.getKey(), data);
                blocks.remove(block.getKey());
            }
            else blocks.put(block.getKey(), data);
        }
    }

    // What is still waiting is put back when the server stops, so that the world is saved with its own blocks
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        blocks.forEach(TemporaryBlockHandler::restore);
        blocks.clear();
    }

    private static void restore(BlockPos pos, TemporaryBlockData data) {
        // The state is placed first so that a matching block entity exists before the saved data
        // is loaded into it.
        data.getLevel().setBlock(pos, data.getBlockState(), Block.UPDATE_CLIENTS);
        if (data.getBlockEntityData() != null) {
            BlockEntity blockEntity = data.getLevel().getBlockEntity(pos);
            if (blockEntity != null) {
                blockEntity.loadWithComponents(data.getBlockEntityData(), data.getLevel().registryAccess());
            }
        }
    }

    public static void setTemporaryBlock(Level level, BlockState blockState, BlockPos pos, int time) {
        // A position that is already waiting keeps its first saved block and timer, so the
        // replacement is never saved as the block to restore.
        if (blocks.containsKey(pos)) return;

        BlockState block = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        CompoundTag blockData = null;
        if (blockEntity != null) {
            // Captured before removal, because removing the block entity discards its contents.
            blockData = blockEntity.saveWithoutMetadata(level.registryAccess());
        }
        level.removeBlockEntity(pos);
        level.setBlock(pos, blockState, Block.UPDATE_CLIENTS);

        // Client-side calls still change the block but record nothing.
        if (!level.isClientSide) {
            blocks.put(pos, new TemporaryBlockData(level, block, blockData, time));
        }
    }
}
