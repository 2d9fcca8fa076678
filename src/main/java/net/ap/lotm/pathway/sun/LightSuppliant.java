/*
 * Defines the Light Suppliant abilities as static fields, then builds the sequence from them plus
 * a copy of the Bard sequence. Each active ability swings the main hand first. Particles, sounds
 * and projectile spawning sit behind a server-side check, while the effect removals in Bless run
 * on whichever side invokes them.
 */
package net.ap.lotm.pathway.sun;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.neoforged.neoforge.common.EffectCures;

public class LightSuppliant {
	public static final Ability NIGHT_VISION = new PassiveAbility((a, p) -> {
		// Renewed before it runs down to 200 ticks: the game makes night vision with 200 or fewer flicker
		if (!p.hasEffect(MobEffects.NIGHT_VISION) || p.getEffect(MobEffects.NIGHT_VISION).getDuration() <= 220) {
			// The three false arguments after amplifier 0 are ambient, visible and showIcon, so no
			// particles or HUD icon appear. A 400-tick effect refreshed at 220 keeps the remaining
			// time above the flicker range.
			p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false, false));
		}
	}, Component.literal("Night Vision"), Component.literal("By creating 2 miniature suns in your eyes you can see in darkness!"));

	/**
	 * Takes null where the other passive supplies its per-tick action lambda.
	 */
	public static final Ability EVIL_DETECTOR = new PassiveAbility(null, Component.literal("Evil Detector"), Component.literal("Sense undead creatures around you!"));

	public static final Ability BLESS = new ActiveAbility((a, p) -> {
		p.swing(InteractionHand.MAIN_HAND);

		// Sneaking cleanses only the user; otherwise both the targeted entity and the user are
		// cleansed.
		if (p.isShiftKeyDown()) {
			if (!p.level().isClientSide) {
				ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_SUPPLIANT_BLESS, p.getEyePosition());

				LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
			}

			// copy to avoid concurrent mod
			new ArrayList<>(p.getActiveEffects()).forEach(e -> {
				// Only effects that are both harmful and curable by milk are removed, so
				// beneficial effects and milk-proof harmful ones stay.
				if (e.getCures().contains(EffectCures.MILK) && e.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
					p.removeEffect(e.getEffect());
				}
			});
		}
		else {
			// Entity raycast of up to 15 blocks; block collision shapes stop it, while fluids are
			// ignored.
			Optional<LivingEntity> hitResult = a.raycastEntity(p, 15, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

			// A miss ends the ability without cleansing anyone, not even the user.
			if (hitResult.isEmpty()) {
				return;
			}

			var entity = hitResult.get();

			new ArrayList<>(entity.getActiveEffects()).forEach(e -> {
				if (e.getCures().contains(EffectCures.MILK) && e.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
					entity.removeEffect(e.getEffect());
				}
			});

			new ArrayList<>(p.getActiveEffects()).forEach(e -> {
				if (e.getCures().contains(EffectCures.MILK) && e.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
					p.removeEffect(e.getEffect());
				}
			});

			if (!p.level().isClientSide) {
				ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_SUPPLIANT_BLESS, entity.getEyePosition());
				ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_SUPPLIANT_BLESS, p.getEyePosition());
				LotmHelper.playAbilitySound(p.level(), entity.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
			}
		}
	}, 600, "VVCC", Component.literal("Bless"), Component.literal("Cleanse negative effects from yourself and the entity you are looking at! Sneak-Use to activate only on yourself!"), AbilityTriggerTypes.CLEANSE);

	public static final Ability MINIATURE_SUN = new ActiveAbility((a, p) -> {
		p.swing(InteractionHand.MAIN_HAND);

		if (p.level().isClientSide) {
			return;
		}

		// Spawns the projectile 3 blocks in front of the eyes, heading along the look vector; for
		// example, looking straight along +X from eyes at (0, 65, 0), it starts at (3, 65, 0).
		LotmProjectile.createInstance(SunProjectileTypes.MINIATURE_SUN, p, p.getEyePosition().add(p.getLookAngle().scale(3)), p.getLookAngle());

		LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.GHAST_SHOOT);
	}, 600, "ZZXX", Component.literal("Miniature Sun"), Component.literal("Create a miniature sun that blinds and damages entities near it!"), AbilityTriggerTypes.AOE);

	/**
	 * Reading Bard.INSTANCE here initialises the Bard class first if it has not been initialised
	 * already.
	 */
	public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(8)
			.setId("light_suppliant")
			.setName("Light Suppliant")
			.setPotionColor(0xFFFFF6D3)
			.addAbility(NIGHT_VISION)
			.addAbility(EVIL_DETECTOR)
			.addAbility(BLESS)
			.addAbility(MINIATURE_SUN)
			.copySequence(Bard.INSTANCE.get())
			.build();
}
