// Stand-in for Minecraft's RandomStrollGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

// Now and then (about every interval ticks) walks to a random spot up to 10 blocks away.
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final int interval;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        RandomSource random = mob.getRandom();
        if (random.nextInt(Math.max(1, interval / 2)) != 0) {
            return false;
        }
        wanted = mob.position().add(random.nextInt(21) - 10, 0, random.nextInt(21) - 10);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.hasWantedPosition();
    }

    @Override
    public void start() {
        mob.setWantedPosition(wanted, speedModifier);
    }

    @Override
    public void stop() {
        mob.stopMoving();
    }
}
