// Stand-in for Minecraft's LightningBolt: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

// Strikes on its first tick: every entity within 3 blocks (up to 6 above) catches fire and takes 5 damage; gone 3 ticks later.
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        tickCount++;
        if (level().isClientSide) {
            return;
        }
        if (tickCount == 1) {
            AABB area = new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 9, getZ() + 3);
            for (Entity entity : level().getEntities(this, area, Entity::isAlive)) {
                entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 160));
                entity.hurt(damageSources().lightningBolt(), 5.0F);
            }
        } else if (tickCount > 3) {
            discard();
        }
    }
}
