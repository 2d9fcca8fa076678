// Stand-in for Minecraft's AgeableMob: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    // The young of this mob and the other parent (null: none).
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);
}
