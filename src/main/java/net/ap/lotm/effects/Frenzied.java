package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Affected entities deal 10-100% damage, handled in LivingEntityEvents
public class Frenzied extends MobEffect {
    public Frenzied() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }
}
