// Stand-in for Minecraft's TargetGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

// Picks the mob's target; the target is kept while it lives within the mob's FOLLOW_RANGE, and dropped when the goal stops.
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        double range = getFollowDistance();
        return canAttack(target, false) && mob.distanceToSqr(target) <= range * range;
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }

    protected double getFollowDistance() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    // Alive, not the mob itself, not a creative or spectator player, and seen if the goal must see.
    protected boolean canAttack(LivingEntity target, boolean checkSight) {
        return target != null && target != mob && target.isAlive() && !(target instanceof Player p && (p.isCreative() || p.isSpectator()))
                && (!checkSight || !mustSee || mob.hasLineOfSight(target));
    }
}
