/*
 * Spreads block destruction outward from a start block through connected non-air blocks. Each
 * block soft enough to rot is scheduled to become air, with a rot particle burst. The search stops
 * when it has rotted the requested count, has no connected blocks left, or reaches the configured
 * check limit.
 */
package net.ap.lotm.pathway.destruction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.ap.lotm.LotmConfig;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.scheduler.LotmScheduler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockRotHandler {
    public static void rotBlocks(Level level, BlockPos origin, int blockCount, float destructionPower) {
        // The default speed of 4 lets four blocks vanish per scheduler tick.
        rotBlocks(level, origin, blockCount, destructionPower, 4);
    }

    public static void rotBlocks(Level level, BlockPos origin, int blockCount, float destructionPower, int speed) {
        // An air origin has nothing to spread from, so no search starts.
        if(level.getBlockState(origin).isAir())
            return;
        Queue<BlockPos> blocks = new ArrayDeque<>();
        Set<BlockPos> visitedBlocks = new HashSet<>();
        blocks.add(origin);
        visitedBlocks.add(origin);
        int rotted = 0;
        int blockChecks = 0;
        while(!blocks.isEmpty() && rotted < blockCount && blockChecks < LotmConfig.blockCheckLimit) {
            // Shuffling the whole frontier before each poll makes the spread irregular rather than
            // a strict layer-by-layer order.
            List<BlockPos> shuffledBlocks = new ArrayList<>(blocks);
            Collections.shuffle(shuffledBlocks);
            blocks.clear();
            blocks.addAll(shuffledBlocks);
            BlockPos pos = blocks.poll();
            // unbreakable blocks report a negative destroy speed
            if(level.getBlockState(pos).getDestroySpeed(level, pos) <= destructionPower && level.getBlockState(pos).getDestroySpeed(level, pos) >= 0 && !(level.getBlockState(pos).isAir())) {
                // The delay uses integer division: with speed 4, blocks 0–3 get delay 0, blocks
                // 4–7 get delay 1, and so on. Speed must be non-zero.
                LotmScheduler.schedule(rotted / speed, new RotBlockData(level, pos), obj -> {
                    RotBlockData data = (RotBlockData) obj;
                    data.level.setBlock(data.pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    ParticleGroupInstance.createInstance(DestructionParticleGroups.ROT_BLOCK, data.pos.getCenter());
                });
                rotted++;
            }
            // Neighbours are queued even when the current block was too hard to rot, so the spread
            // can pass through hard blocks. The visited set keeps any block from being queued
            // twice.
            for (Direction dir : Direction.values()) {
                BlockPos neighbourBlock = pos.relative(dir);
                if(!level.getBlockState(neighbourBlock).isAir() && !visitedBlocks.contains(neighbourBlock)) {
                    visitedBlocks.add(neighbourBlock);
                    blocks.add(neighbourBlock);
                }
            }

            blockChecks++;
        }
    }

    /**
     * Carries the level and position into the scheduled callback, which receives them as a plain
     * object.
     */
    private record RotBlockData(Level level, BlockPos pos) {}
}
