// Stand-in for Minecraft's HitResult: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    // Squared distance from the entity's position to the hit, as in the game (used for comparisons).
    public double distanceTo(Entity entity) {
        return location.distanceToSqr(entity.position());
    }

    public abstract Type getType();

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
