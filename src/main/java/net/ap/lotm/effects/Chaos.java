/*
 * A harmful effect that, on the server, starts a random calamity every 100 ticks of remaining
 * duration unless one is already attached to the entity.
 */
package net.ap.lotm.effects;

import net.ap.lotm.pathway.wheeloffortune.CalamityHandler;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

// The entity's fate is in chaos: it keeps attracting calamities
public class Chaos extends MobEffect {
    public Chaos() {
        super(MobEffectCategory.HARMFUL, 0x2E0854);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of 100, for example at 300, 200 and 100
        // ticks left.
        return duration % 100 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Calamities are started only on the server and are never stacked on one already running.
        if (!entity.level().isClientSide && !CalamityHandler.hasCalamity(entity)) {
            CalamityHandler.triggerRandomCalamity(entity, entity.level());
        }
        return true;
    }
}
