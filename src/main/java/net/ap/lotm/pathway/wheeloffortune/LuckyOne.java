/*
 * Defines the Lucky One sequence (number 7), built on Robot. Its passive ability keeps a Luck
 * effect of random strength on its holder.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.Random;
import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.MobEffectRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public class LuckyOne {

    /**
     * A single generator shared by every holder of the ability.
     */
    private static Random random = new Random();
    public static final Ability LUCK = new PassiveAbility(((a, p) -> {
        // A new random amplifier is rolled only after the previous Luck ends, and an active
        // Misfortune blocks rerolls until it expires.
        if(p.hasEffect(MobEffectRegistry.LUCK) || p.hasEffect(MobEffectRegistry.MISFORTUNE)) return;

        // nextInt(origin, bound) excludes the bound and throws if the two scaled values are equal
        // or reversed.
        int amplifier = random.nextInt(a.scaleWithSequencePower(p, 0, 1),
                a.scaleWithSequencePower(p, 3, 1));

        // 20 * 60 * 20 is 24000 ticks, or 20 minutes. The effect is not ambient and its particles
        // are visible.
        p.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 20 * 60 * 20, amplifier, false, true));
    }), Component.literal("Luck"), Component.literal("You have passive luck! But how lucky you are fluctuates!"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(7)
            .setId("lucky_one")
            .setName("Lucky One")
            .setPotionColor(0xff0c2bb9)
            .copySequence(Robot.INSTANCE.get())
            .addAbility(LUCK)
            .build();

}
