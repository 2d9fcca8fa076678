/*
 * Defines the Monster sequence (number 9), the only sequence in these files built without
 * copySequence, holding a single passive ability.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.network.chat.Component;

public class Monster {

    /**
     * Passes null as the callback, so the dodge chance described in the text is not driven by any
     * code in this class.
     */
    public static final Ability DANGER_PREMONITION = new PassiveAbility(null, Component.literal("Danger Premonition"),
            Component.literal("You can sense danger allowing you to dodge attacks! 20% chance to avoid damage!" +
                    " Chance scales with luck and is decreased for attacks by higher sequences than you!"));


    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(9)
            .setId("monster")
            .setName("Monster")
            .setPotionColor(0xffa4a6a7)
            .addAbility(DANGER_PREMONITION)
            .build();

}
