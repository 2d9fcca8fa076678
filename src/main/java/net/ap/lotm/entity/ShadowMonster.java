/*
 * A tamable mob used as a summoned fighter. Setting an owner also tames it, which the owner goals
 * need: following, defending the owner and attacking the owner's target. No item counts as food
 * and it has no offspring, so it cannot be fed or bred.
 */
package net.ap.lotm.entity;

import java.util.UUID;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;

// A shadow summoned by a Shadow Ascetic: follows its owner and fights for it
public class ShadowMonster extends TamableAnimal {
    public ShadowMonster(EntityType<? extends ShadowMonster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 4)
                .add(Attributes.FOLLOW_RANGE, 32);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        // Chases at 1.2 times speed and keeps pursuing a target it cannot see.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, true));
        // Starts following when more than 6 blocks from its owner and stops within 2.
        goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.0, 6.0F, 2.0F));

        // Defending the owner comes first, then joining the owner's attacks, then answering its
        // own attackers.
        targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
        targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
        targetSelector.addGoal(3, new HurtByTargetGoal(this));
    }

    // A shadow with an owner serves it
    @Override
    public void setOwnerUUID(UUID ownerUUID) {
        super.setOwnerUUID(ownerUUID);
        // A null owner leaves it untamed. The false argument skips the extra taming side effects.
        setTame(ownerUUID != null, false);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Returning null means breeding never yields a baby.
        return null;
    }
}
