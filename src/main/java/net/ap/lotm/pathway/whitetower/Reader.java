/*
 * Defines the level-9 Reader sequence, the first one built without copying another. It has
 * divination at strength 2.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.generic.GenericAbilities;

public class Reader {

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(9)
            .setId("reader")
            .setName("Reader")
            .setPotionColor(0xff903846)
            .addAbility(GenericAbilities.DIVINATION)
            .setDivinationStrength(2)
            .build();

}
