/*
 * Builds the sequence numbered 2 from Wanderer's sequence; the get() call makes Wanderer
 * initialize first.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class PlanesWalker {

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(2)
            .setId("planes_walker")
            .setName("Planes Walker")
            .setPotionColor(0xFF9A9C15)
            .copySequence(Wanderer.INSTANCE.get())
            .build();
}
