/*
 * A harmful effect that deals 1 magic damage at an interval that shrinks with the amplifier.
 */
package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

// Like poison: hurts over time, faster with higher amplifiers, but never kills
public class Disease extends MobEffect {
    public Disease() {
        super(MobEffectCategory.HARMFUL, 0x4E6B2F);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The interval halves per amplifier level (25, 12, 6, 3, 1), and from amplifier 5 it is 0.
        // That counts as every tick and avoids a modulo by zero.
        int interval = 25 >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Health above 1 minus 1 damage stays above 0.
        if (entity.getHealth() > 1.0F) {
            entity.hurt(entity.damageSources().magic(), 1.0F);
        }
        return true;
    }
}
