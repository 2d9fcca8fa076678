// Stand-in for Minecraft's MeleeAttackGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

// Walks to the target and hits it once a second while in reach.
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        // Needs no path to the target here, unlike Minecraft, which also wants one (or the target
        // in reach).
        return target != null && target.isAlive() && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
    }

    @Override
    public void start() {
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.stopMoving();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        mob.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        // Hits without a line-of-sight check, unlike Minecraft, which also needs the mob to see
        // its target.
        if (mob.getBoundingBox().inflate(0.83, 0.0, 0.83).intersects(target.getBoundingBox())) {
            mob.stopMoving();
            if (ticksUntilNextAttack == 0) {
                ticksUntilNextAttack = 20;
                mob.swing(InteractionHand.MAIN_HAND);
                mob.doHurtTarget(target);
            }
        } else if (followingTargetEvenIfNotSeen || mob.hasLineOfSight(target)) {
            mob.setWantedPosition(target.position(), speedModifier);
        }
    }
}
