package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Marks the strengthened sequence power of a Notary's amplification
public class SunAmplification extends MobEffect {
    public SunAmplification() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
    }
}
