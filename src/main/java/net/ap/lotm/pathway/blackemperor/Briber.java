/*
 * Defines sequence 7, which copies Barbarian's sequence and adds three bribe abilities. Each one
 * fires its matching BlackEmperorProjectiles type from the caster's eyes along the look direction.
 * The three share one flow and differ only in the projectile and their constructor arguments.
 * Casters that are not players fire for free. Players must give up one item from the main hand,
 * and with an empty hand they get no projectile and a chat warning instead.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Briber {
	public static final Ability BRIBE_WEAKNESS = new ActiveAbility((ability, player) -> {
		// This path skips the item cost entirely, and the projectile is spawned on the server
		// only.
		if (!(player instanceof Player)) {
			if (player.level().isClientSide) {return;}
			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_WEAKEN, player, player.getEyePosition(), player.getLookAngle());
			return;
		}

		ItemStack mainHand = player.getMainHandItem();
		if (!mainHand.isEmpty()) {
			// The swing and the one-item shrink happen before the side check, so they run on
			// client and server alike. Only the projectile waits for the server.
			player.swing(InteractionHand.MAIN_HAND);
			mainHand.shrink(1);

			if (player.level().isClientSide) {return;}

			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_WEAKEN, player, player.getEyePosition(), player.getLookAngle());
		}
		else {
			// With an empty hand, resetCooldown runs on both sides. The warning is sent from the
			// server only, so it arrives once.
			ability.resetCooldown(player);
			if (player.level().isClientSide) {return;}
			player.sendSystemMessage(Component.literal("You do not have an item in your hand!").withStyle(ChatFormatting.RED));
		}
	},
			100,
			"ZZZZ",
			Component.literal("Bribe Weakness"),
			Component.literal("Use the item in your hand to throw a bribe, said bribe will result in weakness for the opponent"),
			AbilityTriggerTypes.RAYCAST);

	/**
	 * Same flow as Bribe Weakness, firing BRIBE_CONNECTION instead.
	 */
	public static final Ability BRIBE_CONNECTION = new ActiveAbility((ability, player) -> {
		if (!(player instanceof Player)) {
			if (player.level().isClientSide) {return;}
			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_CONNECTION, player, player.getEyePosition(), player.getLookAngle());
			return;
		}

		ItemStack mainHand = player.getMainHandItem();
		if (!mainHand.isEmpty()) {
			player.swing(InteractionHand.MAIN_HAND);
			mainHand.shrink(1);

			if (player.level().isClientSide) {return;}

			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_CONNECTION, player, player.getEyePosition(), player.getLookAngle());
		}
		else {
			ability.resetCooldown(player);
			if (player.level().isClientSide) {return;}
			player.sendSystemMessage(Component.literal("You do not have an item in your hand!").withStyle(ChatFormatting.RED));
		}
	},
			60,
			"XXXX",
			Component.literal("Bribe Connection"),
			Component.literal("Use the item in your hand to throw a bribe, said bribe will result in glowing for the opponent"),
			AbilityTriggerTypes.RAYCAST);

	public static final Ability BRIBE_CHARM = new ActiveAbility((ability, player) -> {
		if (!(player instanceof Player)) {
			if (player.level().isClientSide) {return;}
			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_CHARM, player, player.getEyePosition(), player.getLookAngle());
			return;
		}

		ItemStack mainHand = player.getMainHandItem();
		if (!mainHand.isEmpty()) {
			player.swing(InteractionHand.MAIN_HAND);
			mainHand.shrink(1);

			if (player.level().isClientSide) {return;}

			LotmProjectile.createInstance(BlackEmperorProjectiles.BRIBE_CHARM, player, player.getEyePosition(), player.getLookAngle());
		}
		else {
			ability.resetCooldown(player);
			if (player.level().isClientSide) {return;}
			player.sendSystemMessage(Component.literal("You do not have an item in your hand!").withStyle(ChatFormatting.RED));
		}
	},
			100,
			"CCCC",
			Component.literal("Bribe Charm"),
			Component.literal("Use the item in your hand to throw a bribe, said bribe will result in hesitation (slowness and nausea) for the opponent"),
			AbilityTriggerTypes.RAYCAST);

	/**
	 * Builds on Barbarian, which itself copies Lawyer, so Briber carries whatever those two
	 * sequences hold before adding its own three abilities.
	 */
	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(7)
			.setId("briber")
			.setName("Briber")
			.setPotionColor(0xFF05AF8A)

			.copySequence(Barbarian.INSTANCE.get())

			.addAbility(BRIBE_WEAKNESS)
			.addAbility(BRIBE_CONNECTION)
			.addAbility(BRIBE_CHARM)

			.build();
}
