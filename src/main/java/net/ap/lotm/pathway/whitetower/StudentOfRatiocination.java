/*
 * Defines the level-8 Student Of Ratiocination, built from Reader, with divination strength raised
 * to 3.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class StudentOfRatiocination {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(8)
            .setId("student_of_ratiocination")
            .setName("Student Of Ratiocination")
            .setPotionColor(0xffa8b37e)
            .copySequence(Reader.INSTANCE.get())
            .setDivinationStrength(3)
            .build();
}
