/*
 * A harmful effect that keeps shoving the entity in random horizontal directions.
 */
package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// The entity runs around in a panic
public class Panic extends MobEffect {
    public Panic() {
        super(MobEffectCategory.HARMFUL, 0xE0E0E0);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of 10, which is twice a second.
        return duration % 10 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        double angle = entity.getRandom().nextFloat() * Math.PI * 2;
        // A random angle in [0, 2π) gives the unit vector (cos, sin), and scaling it by 0.5 makes
        // a push of length 0.5 that adds to the current motion.
        entity.addDeltaMovement(new Vec3(Math.cos(angle) * 0.5, 0, Math.sin(angle) * 0.5));
        return true;
    }
}
