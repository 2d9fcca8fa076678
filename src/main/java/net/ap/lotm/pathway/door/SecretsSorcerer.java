/*
 * Builds the sequence numbered 4 from Traveler's sequence, which get() fetches during this class's
 * static initialization.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class SecretsSorcerer {

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(4)
            .setId("secrets_sorcerer")
            .setName("Secrets Sorcerer")
            .setPotionColor(0xFF3FC79E)
            .copySequence(Traveler.INSTANCE.get())
            .build();
}
