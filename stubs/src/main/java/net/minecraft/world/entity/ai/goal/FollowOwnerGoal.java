// Stand-in for Minecraft's FollowOwnerGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// Walks to the owner when farther than startDistance, until within stopDistance; 12 blocks away it teleports to them.
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.getOwner();
        // This stub skips the sitting, leashed and riding checks, and the follow then needs only
        // an owner who isn't a spectator and is at least startDistance away.
        if (owner == null || owner.isSpectator() || tamable.distanceToSqr(owner) < startDistance * startDistance) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return owner.isAlive() && tamable.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void stop() {
        owner = null;
        tamable.stopMoving();
    }

    @Override
    public void tick() {
        tamable.lookAt(EntityAnchorArgument.Anchor.EYES, owner.getEyePosition());
        if (tamable.distanceToSqr(owner) >= 144.0) {
            // Lands within one block of the owner without checking the spot, unlike Minecraft,
            // which tries random spots a few blocks around the owner and teleports only to a free,
            // safe one.
            tamable.teleportTo(owner.getX() + tamable.getRandom().nextInt(3) - 1, owner.getY(), owner.getZ() + tamable.getRandom().nextInt(3) - 1);
            tamable.stopMoving();
        } else {
            tamable.setWantedPosition(owner.position(), speedModifier);
        }
    }
}
