/*
 * Builds the Wanderer Sequence (builder argument 3) from SecretsSorcerer's built sequence, adding
 * no abilities of its own.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class Wanderer {

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(3)
            .setId("wanderer")
            .setName("Wanderer")
            .setPotionColor(0xFF3FC79E)
            .copySequence(SecretsSorcerer.INSTANCE.get())
            .build();

}
