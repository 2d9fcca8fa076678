// Stand-in for Minecraft's VoxelShape: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// A block's shape as a list of boxes in block-local coordinates (0..1).
public abstract class VoxelShape {
    private final List<AABB> boxes;

    protected VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    // Where the segment from -> to first enters this shape placed at pos; null if it misses.
    // A segment starting inside the shape hits at once (inside = true), on the face it points away from.
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 vector = to.subtract(from);
        if (boxes.isEmpty() || vector.lengthSqr() < 1.0E-7) {
            return null;
        }
        Vec3 start = from.add(vector.scale(0.001));
        for (AABB box : boxes) {
            if (box.move(pos).contains(start)) {
                return new BlockHitResult(start, nearest(vector).getOpposite(), pos, true);
            }
        }
        return AABB.clip(boxes, from, to, pos);
    }

    private static Direction nearest(Vec3 v) {
        Direction best = Direction.NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : Direction.values()) {
            double dot = v.x * d.getStepX() + v.y * d.getStepY() + v.z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
