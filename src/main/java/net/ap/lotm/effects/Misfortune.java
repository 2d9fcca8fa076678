package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Misfortune, used for misses and extra damage taken
public class Misfortune extends MobEffect {
    public Misfortune() {
        super(MobEffectCategory.HARMFUL, 0x3B3B3B);
    }
}
