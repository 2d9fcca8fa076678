// Stand-in for Minecraft's AABB: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.phys;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final double EPSILON = 1.0E-7;

    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB inflate(double amount) {
        return inflate(amount, amount, amount);
    }

    public AABB expandTowards(double x, double y, double z) {
        return new AABB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
                x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }

    public AABB expandTowards(Vec3 v) {
        return expandTowards(v.x, v.y, v.z);
    }

    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB move(Vec3 v) {
        return move(v.x, v.y, v.z);
    }

    public AABB move(BlockPos pos) {
        return move(pos.getX(), pos.getY(), pos.getZ());
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public boolean contains(Vec3 v) {
        return contains(v.x, v.y, v.z);
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    // Where the segment from -> to enters this box (empty if it misses or starts inside).
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Hit hit = firstHit(from, to, 1.0);
        return hit == null ? Optional.empty() : Optional.of(hit.location);
    }

    // The nearest entry of the segment into any of the boxes (given relative to pos); null if none is hit.
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        Hit best = null;
        for (AABB box : boxes) {
            Hit hit = box.move(pos).firstHit(from, to, best == null ? 1.0 : best.t);
            if (hit != null) {
                best = hit;
            }
        }
        return best == null ? null : new BlockHitResult(best.location, best.face, pos, false);
    }

    private record Hit(double t, Vec3 location, Direction face) {
    }

    // Slab method: for each axis the ray moves along, try the face it enters through.
    private Hit firstHit(Vec3 from, Vec3 to, double maxT) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        Hit best = null;
        double limit = maxT;
        double[][] faces = {
                {dx, dx > 0 ? minX : maxX, from.x},
                {dy, dy > 0 ? minY : maxY, from.y},
                {dz, dz > 0 ? minZ : maxZ, from.z}};
        Direction[][] dirs = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int axis = 0; axis < 3; axis++) {
            double d = faces[axis][0];
            if (Math.abs(d) < EPSILON) {
                continue;
            }
            double t = (faces[axis][1] - faces[axis][2]) / d;
            // A hit at t = 0, where the segment starts on the entry face, counts here, whereas
            // Minecraft's AABB accepts only t strictly above 0.
            if (t < 0 || t >= limit) {
                continue;
            }
            Vec3 point = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
            boolean inside = switch (axis) {
                case 0 -> within(point.y, minY, maxY) && within(point.z, minZ, maxZ);
                case 1 -> within(point.x, minX, maxX) && within(point.z, minZ, maxZ);
                default -> within(point.x, minX, maxX) && within(point.y, minY, maxY);
            };
            if (inside) {
                best = new Hit(t, point, dirs[axis][d > 0 ? 0 : 1]);
                limit = t;
            }
        }
        return best;
    }

    private static boolean within(double v, double min, double max) {
        return v > min - EPSILON && v < max + EPSILON;
    }

    @Override
    public boolean equals(Object o) {
        // Bounds are compared with ==, so 0.0 and -0.0 count as equal and NaN bounds never match;
        // Minecraft's AABB compares each bound with Double.compare.
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
