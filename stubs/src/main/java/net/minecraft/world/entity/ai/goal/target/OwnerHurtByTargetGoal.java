// Stand-in for Minecraft's OwnerHurtByTargetGoal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// A tame animal targets whoever last hurt its owner.
public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp = -1;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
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
        ownerLastHurtBy = owner.getLastHurtByMob();
        return owner.getLastHurtByMobTimestamp() != timestamp && ownerLastHurtBy != owner && canAttack(ownerLastHurtBy, false);
    }

    @Override
    public void start() {
        mob.setTarget(ownerLastHurtBy);
        timestamp = tameAnimal.getOwner().getLastHurtByMobTimestamp();
    }
}
