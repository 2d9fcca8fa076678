package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Players get their combo keys randomised (LotmClientAbilityHandler)
public class Distorted extends MobEffect {
    public Distorted() {
        super(MobEffectCategory.HARMFUL, 0x7B3F99);
    }
}
