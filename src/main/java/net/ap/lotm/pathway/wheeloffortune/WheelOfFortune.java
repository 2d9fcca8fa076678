/*
 * Defines a sequence that copies Snake Of Mercury's, changing only its id, name and potion color.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class WheelOfFortune {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(0)
            .setId("wheel_of_fortune")
            .setName("Wheel Of Fortune")
            .setPotionColor(0xFFC5B3D7)
            .copySequence(SnakeOfMercury.INSTANCE.get())
            .build();
}
