/*
 * A harmful mob effect with a dark red colour and no tick logic of its own.
 */
package net.ap.lotm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

// Stops healing, handled in LivingEntityEvents
public class AntiHeal extends MobEffect {
    public AntiHeal() {
        super(MobEffectCategory.HARMFUL, 0x5C1A1A);
    }
}
