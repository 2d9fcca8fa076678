package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Affected entities take twice the damage, handled in LivingEntityEvents
public class Magnify extends MobEffect {
    public Magnify() {
        super(MobEffectCategory.HARMFUL, 0xD4A017);
    }
}
