// Stand-in for Minecraft's OwnerHurtTargetGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// A tame animal targets whatever its owner last hurt.
public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private int timestamp = -1;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.getOwner();
        if (!tameAnimal.isTame() || owner == null) {
            return false;
        }
        ownerLastHurt = owner.getLastHurtMob();
        return owner.getLastHurtMobTimestamp() != timestamp && ownerLastHurt != owner && canAttack(ownerLastHurt, false);
    }

    @Override
    public void start() {
        mob.setTarget(ownerLastHurt);
        timestamp = tameAnimal.getOwner().getLastHurtMobTimestamp();
    }
}
