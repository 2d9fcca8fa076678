/*
 * Defines sequence 9 of the pathway, whose only ability is a passive granting Hero of the Village.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Lawyer {
    /**
     * The effect lasts only 10 units, so it lapses unless the passive runs again. Its amplifier
     * comes from scaleWithSequencePower with 2 and 1, and the three false flags hide ambient,
     * particles and icon.
     */
    public static final Ability ELOQUENCE = new PassiveAbility(
            (a, p) -> p.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 10, a.scaleWithSequencePower(p, 2, 1), false, false, false)),
            Component.literal("Eloquence"), Component.literal("Your eloquence makes you a great bargainer!")
    );

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(9)
            .setId("lawyer")
            .setName("Lawyer")
            .setPotionColor(0xFF8B2415)
            .addAbility(ELOQUENCE)
            .build();
}
