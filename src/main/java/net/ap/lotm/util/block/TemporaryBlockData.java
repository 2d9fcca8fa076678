/*
 * Holds what a temporarily replaced block must get back (its level, previous block state and any
 * saved block entity data) together with a countdown that the handler lowers once per overworld
 * tick and checks against zero.
 */
package net.ap.lotm.util.block;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TemporaryBlockData {
    private Level level;
    private BlockState blockState;
    private CompoundTag blockEntityData;
    /**
     * Remaining ticks; it is lowered before it is checked, so a starting value of 0 or 1 is
     * restored on the first tick.
     */
    private int time;

    public TemporaryBlockData(Level level, BlockState blockState, CompoundTag blockEntityData, int time) {
        this.level = level;
        this.blockState = blockState;
        this.blockEntityData = blockEntityData;
        this.time = time;
    }

    public Level getLevel() {
        return level;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public int getTime() {
        return time;
    }

    public CompoundTag getBlockEntityData() {
        return blockEntityData;
    }

    public void tick() {
        time--;
    }
}
