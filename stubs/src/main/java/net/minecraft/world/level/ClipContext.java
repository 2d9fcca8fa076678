// Stand-in for Minecraft's ClipContext: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

// A segment to trace through the blocks (Level.clip); there are no fluids, so the fluid mode changes nothing.
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Block getBlock() {
        return block;
    }

    // Which shape of each block the segment is traced against.
    public enum Block {
        COLLIDER,
        OUTLINE;

        public VoxelShape get(BlockState state, BlockGetter level, BlockPos pos) {
            return this == COLLIDER ? state.getCollisionShape(level, pos) : state.getShape(level, pos);
        }
    }

    public enum Fluid {
        NONE,
        ANY
    }
}
