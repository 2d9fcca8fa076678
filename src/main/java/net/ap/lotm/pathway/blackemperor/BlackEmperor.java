/*
 * Defines sequence 0 as a copy of PrinceOfAbolition's sequence with only its own id, name and
 * color.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;

public class BlackEmperor {
	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(0)
			.setId("black_emperor")
			.setName("Black Emperor")
			.setPotionColor(0xFF1B1B1B)

			.copySequence(PrinceOfAbolition.INSTANCE.get())

			.build();
}
