// Stand-in for Minecraft's Shapes: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1))) {
    };
    private static final VoxelShape EMPTY = new VoxelShape(List.of()) {
    };

    private Shapes() {
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape empty() {
        return EMPTY;
    }
}
