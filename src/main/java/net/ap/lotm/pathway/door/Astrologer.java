/*
 * Builds the sequence numbered 7 from TrickMaster's built sequence and sets divination and
 * anti-divination strength to 5. Calling get() during static initialization makes TrickMaster
 * initialize first.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class Astrologer {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(7)
            .setId("astrologer")
            .setName("Astrologer")
            .setPotionColor(0xFF5B6AC5)
            .copySequence(TrickMaster.INSTANCE.get())
            .setDivinationStrength(5)
            .setAntiDivinationStrength(5)
            .build();
}
