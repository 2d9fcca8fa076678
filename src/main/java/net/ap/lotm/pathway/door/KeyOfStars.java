/*
 * Builds the sequence numbered 1 from PlanesWalker's sequence, which get() fetches while this
 * class initializes.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class KeyOfStars {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(1)
            .setId("key_of_stars")
            .setName("Key Of Stars")
            .setPotionColor(0xFFFFF873)
            .copySequence(PlanesWalker.INSTANCE.get())
            .build();

}
