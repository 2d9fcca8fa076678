/*
 * Defines the level-4 Prophet sequence on top of Mysticism Magister. It adds only the Analyze
 * passive, whose action is null, so it carries a name and a description and nothing more.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.network.chat.Component;

public class Prophet {

    public static final Ability ANALYZE = new PassiveAbility(null, Component.literal("Analyze"), Component.literal("You can see all beyonders and analyze how strong they are!"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(4)
            .setId("prophet")
            .setName("Prophet")
            .setPotionColor(0xffc9bebb)
            .copySequence(MysticismMagister.INSTANCE.get())
            .addAbility(ANALYZE)
            .build();
}
