package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Marks a sequence nullified by a Notary
public class SunNullification extends MobEffect {
    public SunNullification() {
        super(MobEffectCategory.HARMFUL, 0xB8860B);
    }
}
