// Stand-in for Minecraft's BonemealableBlock: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

// A block that grows when bone meal is used on it.
public interface BonemealableBlock {
    void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
