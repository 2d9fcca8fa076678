package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Luck, used for dodging and ability success
public class Luck extends MobEffect {
    public Luck() {
        super(MobEffectCategory.BENEFICIAL, 0x59C106);
    }
}
