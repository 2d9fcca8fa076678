/*
 * Defines the Notary sequence: three flat attribute bonuses, two raycast abilities, and a special
 * action that picks the mode the first of those abilities uses. The special action stores a mode
 * string under the "notary_nullification" key in the user's ability data, and Nullification reads
 * that same key on each use and switches on it. Both raycast abilities take the first living
 * entity along the look ray and reject it if a block or fluid lies between the two pairs of eyes.
 * They then change the target's effects or attached sequence data, sending success messages and
 * sounds only from the server.
 */
package net.ap.lotm.pathway.sun;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.ap.lotm.networking.S2C.DisableSequenceS2CPacket;
import net.ap.lotm.networking.S2C.StrengthenSequenceS2CPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.EffectCures;
import net.neoforged.neoforge.network.PacketDistributor;

public class Notary {
	/**
	 * These are flat ADD_VALUE bonuses added by the builder below: +4 attack damage, +0.03
	 * movement speed and +8 safe fall distance. On a vanilla player base speed of 0.1, that gives
	 * 0.13, a 30% increase.
	 */
	private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("notary_damage"), 4, AttributeModifier.Operation.ADD_VALUE);
	private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("notary_speed"), 0.03, AttributeModifier.Operation.ADD_VALUE);
	private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("notary_fall_distance"), 8, AttributeModifier.Operation.ADD_VALUE);

	public static final Ability NULLIFICATION = new ActiveAbility((a, p) -> {
		p.swing(InteractionHand.MAIN_HAND);

		var data = a.getData(p);
		var abilityData = data.getAbilityData();

		var endPos = p.getEyePosition().add(p.getLookAngle().scale(10));
		var ability = (ActiveAbility) a;

		// Searches for living entities between the eyes and a point 10 blocks along the look
		// vector, inside the player's bounding box stretched the same 10 blocks; it returns null
		// when none is found.
		var hitResult = ProjectileUtil.getEntityHitResult(p.level(), p, p.getEyePosition(), endPos, p.getBoundingBox().expandTowards(p.getLookAngle().scale(10)), e -> e instanceof LivingEntity);

		if (hitResult == null) {
			// Puts a cooldown of 0 in place of the ability's 1000 when nothing is hit; the message
			// is sent from the client side only.
			ability.putCooldown(p, 0);
			if (p.level().isClientSide) {
				p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
			}
			return;
		}

		var entity = (LivingEntity) hitResult.getEntity();

		// Checks line of sight from the user's eyes to the target's eyes. Fluid.ANY means water or
		// lava in between also blocks it, and any result other than MISS is treated the same as
		// hitting no entity.
		var blockHitResult = p.level().clip(new ClipContext(p.getEyePosition(), entity.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, p));
		if (blockHitResult.getType() != HitResult.Type.MISS) {
			ability.putCooldown(p, 0);
			if (p.level().isClientSide) {
				p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
			}
			return;
		}

		var targetData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

		// Java matches case labels regardless of their order, so default catches "healing", the
		// empty string and any other unlisted value, even though it sits in the middle.
		switch (abilityData.getString("notary_nullification")) {
			case "sequence":
				if (targetData.getSequence() != SequenceRegistry.NONE.get()) {
					if (!p.level().isClientSide) {
						// Any entity with a sequence is disabled for 600. Only a ServerPlayer
						// target also triggers the messages, sounds, effect, and the packet
						// carrying the same 600.
						targetData.disableSequence(600);

						if (entity instanceof ServerPlayer player) {
							p.sendSystemMessage(Component.literal("God declares your target's sequence ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));
							player.sendSystemMessage(Component.literal("God declares your sequence ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));

							LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
							LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);

							player.addEffect(new MobEffectInstance(MobEffectRegistry.SUN_NULLIFICATION, 600, 0));

							PacketDistributor.sendToPlayer(player, new DisableSequenceS2CPacket(600));
						}
					}
				}
				else {
					// A target with no sequence costs nothing: the cooldown is set to 0 and the
					// user gets a red message.
					ability.putCooldown(p, 0);
					if (!p.level().isClientSide) {
						p.sendSystemMessage(Component.literal("Entity does not have a sequence!").withStyle(ChatFormatting.RED));
					}
				}
				break;
			default:
				// healing, also used when no mode has been chosen yet
				entity.addEffect(new MobEffectInstance(MobEffectRegistry.ANTI_HEAL, 400, 1));

				if (!p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("God declares your target's healing ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));
					entity.sendSystemMessage(Component.literal("God declares your healing ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));

					LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
					LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
				}
				break;
			case "motion":
				entity.addEffect(new MobEffectInstance(MobEffectRegistry.ANTI_MOTION, 400, 1));

				if (!p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("God declares your target's motion ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));
					entity.sendSystemMessage(Component.literal("God declares your motion ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));

					LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
					LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
				}
				break;
			case "effects":
				if (!p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("God declares your target's effects ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));
					entity.sendSystemMessage(Component.literal("God declares your effects ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));

					LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
					LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
				}

				// Unlike Bless, this removes every milk-curable effect on the target, harmful or
				// beneficial. It iterates over a copy because removal changes the live collection.
				new ArrayList<>(entity.getActiveEffects()).forEach(e -> {
					if (e.getCures().contains(EffectCures.MILK)) {
						entity.removeEffect(e.getEffect());
					}
				});
				break;
			case "vision":
				// Applies blindness at amplifier 1 for 600, longer than the 400 used by the motion
				// and healing modes.
				entity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 600, 1));

				if (!p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("God declares your target's vision ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));
					entity.sendSystemMessage(Component.literal("God declares your vision ").withStyle(ChatFormatting.GOLD).append(Component.literal("INEFFECTIVE!").withStyle(ChatFormatting.RED)));

					LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
					LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
				}
				break;
		}
	}, 1000, "XXXX", Component.literal("Nullification"), Component.literal("Nullify the selected action for the entity you are looking at! Use your special action to switch between the action to erase!"), AbilityTriggerTypes.RAYCAST);

	public static final Ability SWITCH_NULLIFICATION_MODE = new ActiveAbility((a, entity) -> {
		// The lambda's second parameter may be any living entity; nothing happens unless it is a
		// Player.
		if (entity instanceof Player p) {
			var modes = List.of("sequence", "motion", "healing", "effects", "vision");
			var data = a.getData(p);
			var abilityData = data.getAbilityData();

			var currentMode = abilityData.getString("notary_nullification");
			// With no mode stored yet, cycling starts from "healing", the mode that
			// Nullification's default branch uses, so the first switch selects "effects".
			if (currentMode.isEmpty()) currentMode = "healing";

			String newMode;

			// Advances one step through the list and wraps at the end. For "vision" at index 4, 5
			// > 4, so it goes back to "sequence"; an unlisted stored value has index -1, and -1 +
			// 1 = 0 also yields "sequence".
			if (modes.indexOf(currentMode) + 1 > modes.size() - 1) {
				newMode = modes.getFirst();
			}
			else {
				newMode = modes.get(modes.indexOf(currentMode) + 1);
			}

			abilityData.putString("notary_nullification", newMode);

			if (p.level().isClientSide) {
				p.playSound(SoundEvents.UI_BUTTON_CLICK.value());
				// Shows the mode with its first letter capitalised, for example "- Motion -", in
				// the action bar, since the overlay flag is true.
				p.displayClientMessage(Component.literal("- " + newMode.substring(0, 1).toUpperCase() + newMode.substring(1) + " -").withStyle(ChatFormatting.GOLD), true);
			}

			// Writes the tag back into the data after mutating it, on both sides.
			data.setAbilityData(abilityData);
		}
	}, 2, "----", Component.literal("Switch Nullification Mode"),
			Component.literal("Switch between the different actions you can nullify with the nullification ability!")
					.append("\n----------------------------")
					.append("\nSequence - Stop the targetUUID from using their abilities!")
					.append("\nMotion - Stop the targetUUID from moving or falling!")
					.append("\nHealing - Stop the targetUUID from healing!")
					.append("\nEffects - Nullify the targetUUID's potion effects!")
					.append("\nVision - Nullify the targetUUID's vision!"));

	public static final Ability AMPLIFICATION = new ActiveAbility((a, p) -> {
		p.swing(InteractionHand.MAIN_HAND);

		var data = a.getData(p);

		// Sneak-use strengthens the user's own data with the same (1, 400) given to a target,
		// outside any side check.
		if (p.isShiftKeyDown()) {
			data.strengthenSequencePower(1, 400);

			if (!p.level().isClientSide) {
				p.sendSystemMessage(Component.literal("God declares your sequence ").withStyle(ChatFormatting.GOLD).append(Component.literal("EFFECTIVE!").withStyle(ChatFormatting.GREEN)));

				LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.ILLUSIONER_PREPARE_MIRROR);
			}
		}
		else {
			// Uses the same two-stage search as Nullification, but with half the reach: 5 blocks.
			var endPos = p.getEyePosition().add(p.getLookAngle().scale(5));
			var ability = (ActiveAbility) a;

			var hitResult = ProjectileUtil.getEntityHitResult(p.level(), p, p.getEyePosition(), endPos, p.getBoundingBox().expandTowards(p.getLookAngle().scale(5)), e -> e instanceof LivingEntity);

			if (hitResult == null) {
				ability.putCooldown(p, 0);
				if (p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
				}
				return;
			}

			var entity = (LivingEntity) hitResult.getEntity();

			var blockHitResult = p.level().clip(new ClipContext(p.getEyePosition(), entity.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, p));
			if (blockHitResult.getType() != HitResult.Type.MISS) {
				ability.putCooldown(p, 0);
				if (p.level().isClientSide) {
					p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
				}
				return;
			}

			if (!p.level().isClientSide) {
				// Only the server changes the target's attached data; a ServerPlayer target is
				// then sent a packet with the same level 1 and duration 400.
				var targetData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
				targetData.strengthenSequencePower(1, 400);

				entity.addEffect(new MobEffectInstance(MobEffectRegistry.SUN_AMPLIFICATION, 400, 0));

				if (entity instanceof ServerPlayer serverPlayer) {
					PacketDistributor.sendToPlayer(serverPlayer, new StrengthenSequenceS2CPacket(1, 400));
				}

				p.sendSystemMessage(Component.literal("God declares your targetUUID's sequence ").withStyle(ChatFormatting.GOLD).append(Component.literal("EFFECTIVE!").withStyle(ChatFormatting.GREEN)));
				entity.sendSystemMessage(Component.literal("God declares your sequence ").withStyle(ChatFormatting.GOLD).append(Component.literal("EFFECTIVE!").withStyle(ChatFormatting.GREEN)));

				LotmHelper.playAbilitySound(p.level(), entity.getEyePosition(), SoundEvents.ILLUSIONER_PREPARE_MIRROR);
			}
		}
	}, 800, "XXXC", Component.literal("Amplification"), Component.literal("Strengthen the sequence of the entity you are looking at! Sneak-use to activate on yourself!"), AbilityTriggerTypes.SELF_BUFF);

	/**
	 * Passes 6 to the builder as given. The Solar High Priest sequence is copied first, and the
	 * special action, the two abilities and the three modifiers are added on top.
	 */
	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(6)
			.setId("notary")
			.setName("Notary")
			.setPotionColor(0xFFFADEE3)
			.copySequence(SolarHighPriest.INSTANCE.get())
			.setSpecialAction(SWITCH_NULLIFICATION_MODE)
			.addAbility(NULLIFICATION)
			.addAbility(AMPLIFICATION)
			.addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
			.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_DISTANCE)
			.build();
}
