/*
 * An invulnerable mob that runs only on the server side. On each tick it turns its yaw toward the
 * target player, if one is set and present in the level, and raises its pitch from 0 to 90 degrees
 * over the first 20 ticks. It discards itself at 60 ticks.
 */
package net.ap.lotm.entity;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// The cane of a divination: it turns toward the divined player, falls over pointing at them, then vanishes
public class CaneEntity extends Mob {
    private static final int FALL_TIME = 20;
    private static final int LIFETIME = 60;
    /**
     * Null until setTargetUUID is called; while it is null, yaw is left unchanged.
     */
    private UUID targetUUID;

    public CaneEntity(EntityType<? extends CaneEntity> type, Level level) {
        super(type, level);
        setInvulnerable(true);
    }

    public void setTargetUUID(UUID targetUUID) {
        this.targetUUID = targetUUID;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        Player target = targetUUID == null ? null : level().getPlayerByUUID(targetUUID);
        if (target != null) {
            Vec3 direction = target.position().subtract(position());
            // atan2(-dx, dz) converted to degrees gives Minecraft yaw, where 0 faces +z. A target
            // due east (dx 1, dz 0) gives -90.
            setYRot((float) (Math.atan2(-direction.x, direction.z) * 180 / Math.PI));
        }
        // Pitch grows 4.5 degrees per tick, reaches 90 at tick 20, and stays there until the cane
        // is discarded.
        setXRot(Math.min(tickCount, FALL_TIME) * 90F / FALL_TIME);

        if (tickCount >= LIFETIME) {
            discard();
        }
    }
}
