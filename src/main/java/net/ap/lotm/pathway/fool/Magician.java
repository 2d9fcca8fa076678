/*
 * Defines five pathway abilities as ActiveAbility constants, each built from a lambda taking the
 * ability and the using entity, then a number, a four-letter key string, a display name and a
 * description. Abilities that need paper, fire or a target block check for it first; when the
 * check fails they call resetCooldown and, on the server only, send the player a red chat message.
 * Particles and sounds are created only when the level is not client-side. The two paper abilities
 * take three paper through the ability's item helpers.
 */
package net.ap.lotm.pathway.fool;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Magician {
	/**
	 * Adds a flat 0.04 to whichever attribute it is applied to, using the ADD_VALUE operation.
	 */
	private static final AttributeModifier ATTACK_SPEED = new AttributeModifier(LotmHelper.id("magician_attack_speed"), 0.04D, AttributeModifier.Operation.ADD_VALUE);
	/**
	 * Adds a flat 8 to whichever attribute it is applied to; its id keeps it apart from other
	 * modifiers.
	 */
	private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("magician_fall_distance"), 8, AttributeModifier.Operation.ADD_VALUE);

	public static final Ability AIR_BULLET = new ActiveAbility((ability, player) -> {
		player.swing(InteractionHand.MAIN_HAND);
		// The swing runs on both sides, but the projectile and the spark are created only on the
		// server.
		if (player.level().isClientSide)
			return;
		LotmProjectile.createInstance(FoolProjectileTypes.AIR_BULLET, player, player.getEyePosition(), player.getLookAngle());
		// The spark sits one block in front of the eyes, because getLookAngle returns a unit
		// vector.
		ParticleGroupInstance.createInstance(FoolParticleGroups.AIR_SPARK,  player.getEyePosition().add(player.getLookAngle()));
	}, 100, "ZZXX",
			Component.literal("Air Bullet"),
			Component.literal("Shoot a bullet of air to damage enemies!")
	);

	public static final Ability WHIP = new ActiveAbility((ability, entity) -> {
		if (!(entity instanceof Player player))
			return;
		// Checks for 3 paper before anything happens; the else branch calls resetCooldown and
		// sends the "no paper" message.
		if (ability.hasItem(Items.PAPER, 3, player)) {
			player.swing(InteractionHand.MAIN_HAND);
			// The position is fixed now, half a block ahead of the eyes, so the delayed hit lands
			// where the player aimed at cast time, even if they move.
			Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(0.5));
			// The hit is deferred through LotmScheduler with a delay of 5; the callback gets the
			// entity back and casts it to Player.
			LotmScheduler.schedule(5, player, scheduled -> {
				Player sPlayer = (Player) scheduled;
				Level level = sPlayer.level();
				// Every living entity in a box of 5.0 around the saved position, except the
				// caster, takes 8 damage and 100 fire ticks (5 seconds at 20 ticks per second).
				for (Entity nearby : level.getEntities(sPlayer, LotmHelper.boxOf(pos, 5.0f))) {
					if (nearby instanceof LivingEntity le) {
						le.hurt(sPlayer.damageSources().playerAttack(sPlayer), 8.0f);
						le.setRemainingFireTicks(100);
					}
				}
			});
			// Paper is removed at cast time, not when the delayed hit lands.
			ability.removeItem(Items.PAPER, 3, player);
			if (player.level().isClientSide)
				return;
			ParticleGroupInstance.createInstance(FoolParticleGroups.WHIP, pos);
		} else {
			ability.resetCooldown(player);
			if (!player.level().isClientSide)
				player.sendSystemMessage(Component.literal("You do not have any paper!").withStyle(ChatFormatting.RED));
		}
	}, 200, "XXZZ",
			Component.literal("Whip"),
			Component.literal("Make a whip out of paper, dealing 8 damage to all people that get hit by it, lighting them on fire as well (costs 3 paper)")
	);

	public static final Ability PAPER_SWORD = new ActiveAbility((ability, entity) -> {
		if (!(entity instanceof Player player))
			return;
		if (ability.hasItem(Items.PAPER, 3, player)) {
			player.swing(InteractionHand.MAIN_HAND);
			Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(0.5));
			Level level = player.level();
			// Unlike the whip, the damage is applied at once, and the box uses 2.0, so the reach
			// is shorter; each living entity hit takes 11 damage and 100 fire ticks.
			for (Entity nearby : level.getEntities(player, LotmHelper.boxOf(pos, 2.0f))) {
				if (nearby instanceof LivingEntity le) {
					le.hurt(player.damageSources().playerAttack(player), 11.0f);
					le.setRemainingFireTicks(100);
				}
			}
			ability.removeItem(Items.PAPER, 3, player);
			if (player.level().isClientSide)
				return;
			ParticleGroupInstance.createInstance(FoolParticleGroups.PAPER_SWORD, pos);
		} else {
			ability.resetCooldown(player);
			if (!player.level().isClientSide)
				player.sendSystemMessage(Component.literal("You do not have any paper!").withStyle(ChatFormatting.RED));
		}
	}, 200, "XXCC",
			Component.literal("Paper Sword"),
			Component.literal("Make a sword out of paper, dealing 11 damage to entities hit by it, lighting them on fire as well (costs 3 paper)")
	);

	public static final Ability FLAME_JUMP = new ActiveAbility((ability, player) -> {
		// The start position is saved before the teleport so the departure particle can be placed
		// there.
		Vec3 startPos = player.position();
		Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(30f));

		// Casts a ray 30 blocks from the eyes along the look direction; it stops on block
		// collision shapes and on any fluid.
		BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(), endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
		if (blockHitResult.getType() != HitResult.Type.MISS) {
			BlockPos hitPos = blockHitResult.getBlockPos();
			// The target is the centre of the block above the one hit, e.g. a hit at (10, 64, 5)
			// gives (10.5, 65.5, 5.5).
			Vec3 teleportPos = hitPos.relative(Direction.UP).getCenter();
			// Teleports only if that space holds fire; otherwise the ability calls resetCooldown
			// and returns early.
			if (!player.level().getBlockState(BlockPos.containing(teleportPos)).is(Blocks.FIRE)) {
				ability.resetCooldown(player);
				if (!player.level().isClientSide)
					player.sendSystemMessage(Component.literal("No fire found!").withStyle(ChatFormatting.RED));
				return;
			}
			// Grants 40 ticks of fire resistance at amplifier 0 before the player is moved into
			// the fire.
			player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 40, 0));
			player.teleportTo(teleportPos.x, teleportPos.y, teleportPos.z);
			// Sets the velocity to a small upward push, clearing any momentum carried through the
			// teleport.
			player.setDeltaMovement(0, 0.1, 0);
			if (player.level().isClientSide)
				return;
			ParticleGroupInstance.createInstance(FoolParticleGroups.FOOL_AIR_CIRCLE, teleportPos);
			ParticleGroupInstance.createInstance(FoolParticleGroups.FOOL_AIR_CIRCLE, startPos);
			// After the teleport, the eye position is at the destination, so the sound plays
			// there.
			LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
		} else {
			ability.resetCooldown(player);
			if (!player.level().isClientSide)
				player.sendSystemMessage(Component.literal("No fire found!").withStyle(ChatFormatting.RED));
		}
	}, 40, "CCXX",
			Component.literal("Flame Jump"),
			Component.literal("Teleport to to the fire you are looking at!")
	);

	public static final Ability IGNITE = new ActiveAbility((ability, player) -> {
		player.swing(InteractionHand.MAIN_HAND);
		Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(30f));

		BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(), endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
		if (blockHitResult.getType() != HitResult.Type.MISS) {
			BlockPos hitPos = blockHitResult.getBlockPos();
			BlockPos firePos = hitPos.relative(Direction.UP);

			// Places fire only if the block above the hit block is empty; otherwise it calls
			// resetCooldown and sends a message.
			if (player.level().isEmptyBlock(firePos)) {
                if (!player.level().isClientSide) {
                    ParticleGroupInstance.createInstance(FoolParticleGroups.FOOL_AIR_CIRCLE, firePos.getCenter());
                    LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRECHARGE_USE);
                }
                // Runs on both sides after the server-only effects; UPDATE_ALL notifies
                // neighbouring blocks and sends the change to clients.
                player.level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
            } else {
                ability.resetCooldown(player);
                if (!player.level().isClientSide)
                    player.sendSystemMessage(Component.literal("Not enough space to create fire!").withStyle(ChatFormatting.RED));
            }
		} else {
			ability.resetCooldown(player);
			if (!player.level().isClientSide)
				player.sendSystemMessage(Component.literal("No block hit!").withStyle(ChatFormatting.RED));
		}
	}, 200, "CCVV",
			Component.literal("Ignite"),
			Component.literal("Create fire where you are looking!")
	);

}
