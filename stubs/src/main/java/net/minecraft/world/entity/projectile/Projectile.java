// Stand-in for Minecraft's Projectile: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// Something thrown or shot (no vanilla projectile entity is in the stand-in; the mod's are not entities).
public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
}
