/*
 * A harmful effect that flips horizontal velocity on every tick.
 */
package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// Reverses the entity's movement
public class Frenzy extends MobEffect {
    public Frenzy() {
        super(MobEffectCategory.HARMFUL, 0xC71585);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        Vec3 motion = entity.getDeltaMovement();
        // Negating x and z turns forward motion into backward motion. y is kept, so jumping and
        // falling still behave normally.
        entity.setDeltaMovement(-motion.x, motion.y, -motion.z);
        return true;
    }
}
