/*
 * Defines the level-1 Omniscient Eye sequence on top of Wisdom Angel, adding the Weak Spot
 * passive.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.network.chat.Component;

public class OmniscientEye {

    /**
     * Created with a null action, so only the name and description are given here.
     */
    public static final Ability WEAK_SPOT = new PassiveAbility(null, Component.literal("Weak Spot"), Component.literal("You always hit the weak spot of enemies, dealing double damage!"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(1)
            .setId("omniscient_eye")
            .setName("Omniscient Eye")
            .setPotionColor(0xff7bdee1)
            .copySequence(WisdomAngel.INSTANCE.get())
            .addAbility(WEAK_SPOT)
            .build();
}
