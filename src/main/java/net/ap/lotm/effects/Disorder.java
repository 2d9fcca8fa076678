package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Makes attacks miss sometimes, handled in LivingEntityEvents
public class Disorder extends MobEffect {
    public Disorder() {
        super(MobEffectCategory.HARMFUL, 0x4B2C5E);
    }
}
