/*
 * Defines the level-0 White Tower sequence, built from Omniscient Eye, with nothing added.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class WhiteTower {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(0)
            .setId("white_tower")
            .setName("White Tower")
            .setPotionColor(0xffdffeff)
            .copySequence(OmniscientEye.INSTANCE.get())
            .build();
}
