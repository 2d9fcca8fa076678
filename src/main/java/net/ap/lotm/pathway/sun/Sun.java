/*
 * Defines the Sun sequence by copying White Angel's sequence, fetched during class initialization,
 * and adding no abilities.
 */
package net.ap.lotm.pathway.sun;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class Sun {
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(0)
            .setId("sun").setName("Sun").setPotionColor(-7936)
            .copySequence(WhiteAngel.INSTANCE.get()).build();
}
