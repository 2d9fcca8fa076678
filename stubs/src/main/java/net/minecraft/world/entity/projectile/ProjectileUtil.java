// Stand-in for Minecraft's ProjectileUtil: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    // The entity in the search box (other than the shooter, passing the filter) whose box, grown by 0.3, the segment
    // from start to end enters first (or starts in); null if none.
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 start, Vec3 end, AABB searchBox, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity entity : level.getEntities(shooter, searchBox, filter)) {
            AABB box = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> hit = box.contains(start) ? Optional.of(start) : box.clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < best) {
                best = start.distanceToSqr(hit.get());
                result = new EntityHitResult(entity, hit.get());
            }
        }
        return result;
    }
}
