/*
 * Defines sequence 6, which inherits Briber's sequence and adds three short-range targeted
 * abilities. Each ability raycasts up to 8 from the caster and does nothing when no living entity
 * is hit. Otherwise it applies its effect or push on both client and server. Then, on the server
 * only, it spawns particle groups at the target's and the caster's eyes and plays a spell sound at
 * the target.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;

public class BaronOfCorruption {
	public static final Ability CORROSION = new ActiveAbility((ability, player) -> {
		// The two clip settings are passed to the raycast. An empty result ends the ability before
		// any effect, particle or sound.
		Optional<LivingEntity> hitResult = ability.raycastEntity(player,8, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
		if (hitResult.isEmpty()) { return;}
		LivingEntity target = hitResult.get();

		// Duration is 100*2 = 200 ticks, ten seconds at the usual 20 ticks per second. The
		// amplifier is computed by scaleWithSequencePower from 5 and 1 for this caster.
		target.addEffect(new MobEffectInstance(MobEffectRegistry.DISORDER, 100*2, ability.scaleWithSequencePower(player, 5, 1)));

		// Particles and sound are left to the server, while the effect above has already been
		// applied on both sides.
		if (player.level().isClientSide) { return;}
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.BLACK_EMPEROR_MISS, target.getEyePosition());
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.BLACK_EMPEROR_MISS, player.getEyePosition());
		LotmHelper.playAbilitySound(player.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
	},
			500,
			"VVVV",
			Component.literal("Corrosion"),
			Component.literal("Corrode the person you are looking at, causing them to miss because of bad decisions!"),
			AbilityTriggerTypes.SHORT_RAYCAST);

	public static final Ability DISTORTION_MOVEMENT = new ActiveAbility((ability, player) -> {
		Optional<LivingEntity> hitResult = ability.raycastEntity(player,8, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
		if (hitResult.isEmpty()) { return;}
		LivingEntity target = hitResult.get();

		// Replaces the target's current motion rather than adding to it. getLookAngle is a unit
		// vector, so the target is flung at 2 blocks per tick in the caster's look direction.
		target.setDeltaMovement(player.getLookAngle().scale(2));

		if (player.level().isClientSide) { return;}
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.DISTORTION, target.getEyePosition());
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.DISTORTION, player.getEyePosition());
		LotmHelper.playAbilitySound(player.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
	},
			200,
			"ZXXX",
			Component.literal("Distortion-stop Movement"),
			Component.literal("Distort the enemy's movement into the direction you are looking"),
			AbilityTriggerTypes.SHORT_RAYCAST);

	public static final Ability DISTORTION_MIND = new ActiveAbility((ability, player) -> {
		Optional<LivingEntity> hitResult = ability.raycastEntity(player,8, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
		if (hitResult.isEmpty()) { return;}
		LivingEntity target = hitResult.get();

		// Here scaleWithSequencePower, given 100 and 40, sets the duration in ticks while the
		// amplifier stays 0. This is the reverse of Corrosion, which scales its amplifier instead.
		target.addEffect(new MobEffectInstance(MobEffectRegistry.DISTORTED, ability.scaleWithSequencePower(player, 100, 40), 0));

		if (player.level().isClientSide) { return;}
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.DISTORTION, target.getEyePosition());
		ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.DISTORTION, player.getEyePosition());
		LotmHelper.playAbilitySound(player.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
	},
			600,
			"XZZZ",
			Component.literal("Distortion-action"),
			Component.literal("Randomise the target's keybinds! If used on an entity disable their sequence instead! Only works for those within your sequence range!"),
			AbilityTriggerTypes.SHORT_RAYCAST);

	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(6)
			.setId("baron_of_corruption")
			.setName("Baron of corruption")
			.setPotionColor(0xFF94C2EE)

			.copySequence(Briber.INSTANCE.get())

			.addAbility(CORROSION)
			.addAbility(DISTORTION_MOVEMENT)
			.addAbility(DISTORTION_MIND)

			.build();
}
