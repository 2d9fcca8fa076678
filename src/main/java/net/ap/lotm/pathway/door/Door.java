/*
 * Builds the sequence numbered 0 from KeyOfStars's sequence, which get() fetches while this class
 * initializes.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class Door {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(0)
            .setId("door")
            .setName("Door")
            .setPotionColor(0xFF62E4E0)
            .copySequence(KeyOfStars.INSTANCE.get())
            .build();
}
