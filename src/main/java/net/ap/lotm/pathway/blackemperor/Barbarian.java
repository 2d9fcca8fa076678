/*
 * Defines sequence 8 of the pathway by copying the Lawyer sequence and then adding three flat
 * attribute bonuses. A holder gets whatever Lawyer grants plus extra movement speed, jump strength
 * and attack damage.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Barbarian {
	/**
	 * ADD_VALUE adds the amount to the attribute before any multiplying modifiers: +0.1 movement
	 * speed, +5 attack damage and +0.1 jump strength.
	 */
	private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("barbarian_speed"), 0.1D, AttributeModifier.Operation.ADD_VALUE);
	private static final AttributeModifier STRENGTH = new AttributeModifier(LotmHelper.id("barbarian_strength"), 5D, AttributeModifier.Operation.ADD_VALUE);
	private static final AttributeModifier JUMP = new AttributeModifier(LotmHelper.id("barbarian_jump"), 0.1D, AttributeModifier.Operation.ADD_VALUE);

	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(8)
			.setId("barbarian")
			.setName("Barbarian")
			.setPotionColor(0xFF7E2218)

			.copySequence(Lawyer.INSTANCE.get())

			.addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
			.addAttributeModifier(Attributes.JUMP_STRENGTH, JUMP)
			.addAttributeModifier(Attributes.ATTACK_DAMAGE, STRENGTH)

			.build();
}
