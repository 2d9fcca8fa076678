/*
 * A harmful effect that zeroes the entity's velocity on every effect tick.
 */
package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// Freezes the entity in place: no moving and no falling
public class AntiMotion extends MobEffect {
    public AntiMotion() {
        super(MobEffectCategory.HARMFUL, 0x6E7B8B);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Applying it every tick leaves no tick in which motion can build up.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        entity.setDeltaMovement(Vec3.ZERO);
        // Returning true keeps the effect in place for its full duration.
        return true;
    }
}
