// Stand-in for Minecraft's NearestAttackableTargetGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

// Now and then targets the nearest attackable entity of the class within the follow range.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextInt(5) != 0) {
            return false;
        }
        double range = getFollowDistance();
        found = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), e -> canAttack(e, true))
                .stream().filter(e -> mob.distanceToSqr(e) <= range * range)
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override
    public void start() {
        mob.setTarget(found);
    }
}
