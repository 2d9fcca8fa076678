/*
 * Declares the pathway's twelve projectile types, each pairing an optional on-hit callback with
 * damage and particle settings. All of them are registered with LotmProjectileTypeRegistry during
 * common setup. Every callback checks for a LivingEntity and does nothing for other hit entities.
 * The beam-like types are built with ignoreBlocks, pierceEntities(-1) and hitMultipleTimes, so one
 * projectile can reach several targets through terrain.
 */
package net.ap.lotm.pathway.blackemperor;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class BlackEmperorProjectiles {
	/**
	 * The fields are declared after this method, but calling a static method first completes class
	 * initialization, so every field is already built when it is registered here.
	 */
	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		LotmProjectileTypeRegistry.registerProjectileType(BRIBE_WEAKEN);
		LotmProjectileTypeRegistry.registerProjectileType(BRIBE_CONNECTION);
		LotmProjectileTypeRegistry.registerProjectileType(BRIBE_CHARM);

		LotmProjectileTypeRegistry.registerProjectileType(DISORDER_PERCEPTION);
		LotmProjectileTypeRegistry.registerProjectileType(DISORDER_ACTIONS);
		LotmProjectileTypeRegistry.registerProjectileType(HURRICANE);
		LotmProjectileTypeRegistry.registerProjectileType(MAGNIFICATION_PUNCH);
		LotmProjectileTypeRegistry.registerProjectileType(BRIBE_WEAKEN_MAGNIFIED);
		LotmProjectileTypeRegistry.registerProjectileType(FRENZY_DAMAGE);

		LotmProjectileTypeRegistry.registerProjectileType(ENTROPIC_BEAM);
		LotmProjectileTypeRegistry.registerProjectileType(ENTROPIC_RAIN);
		LotmProjectileTypeRegistry.registerProjectileType(MATTER_SHEER);
	}



	public static final LotmProjectileType BRIBE_WEAKEN = new LotmProjectileType("bribe_weaken", 100, 0.5f, 0.5f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Weakness lasts 2*20 = 40 ticks at amplifier 2, which is level III since amplifiers
			// count from 0.
			enemy.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 2*20, 2));
			enemy.playSound(SoundEvents.ANVIL_LAND);
		}
	}).setParticleGroup(BlackEmperorParticleGroups.BRIBE);

	public static final LotmProjectileType BRIBE_CONNECTION = new LotmProjectileType("bribe_connection", 100, 0.5f, 0.5f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Glowing lasts 10*20 = 200 ticks, ten seconds.
			enemy.addEffect(new MobEffectInstance(MobEffects.GLOWING, 10*20, 2));
			enemy.playSound(SoundEvents.ANVIL_LAND);
		}
	}).setParticleGroup(BlackEmperorParticleGroups.BRIBE);

	public static final LotmProjectileType BRIBE_CHARM = new LotmProjectileType("bribe_charm", 100, 0.5f, 0.5f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Both effects last 2*25 = 50 ticks, two and a half seconds, at amplifier 2.
			enemy.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 2*25, 2));
			enemy.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 2*25, 2));
			enemy.playSound(SoundEvents.ANVIL_LAND);
		}
	}).setParticleGroup(BlackEmperorParticleGroups.BRIBE);

	public static final LotmProjectileType DISORDER_PERCEPTION = new LotmProjectileType("disorder_mind", 200, 0, 10f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// A 3-tick effect runs out almost at once, so it only stays on a target while further
			// hits keep renewing it.
			enemy.addEffect(new MobEffectInstance(MobEffectRegistry.DISORDER, 3, 4));
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setParticleGroup(BlackEmperorParticleGroups.DISORDER);

	public static final LotmProjectileType DISORDER_ACTIONS = new LotmProjectileType("disorder_actions", 200, 0, 10f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			enemy.addEffect(new MobEffectInstance(MobEffectRegistry.DISTORTED, 3, 4));
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setParticleGroup(BlackEmperorParticleGroups.DISORDER);

	public static final LotmProjectileType HURRICANE = new LotmProjectileType("hurricane", 20, 0, 4.5f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Keeps the horizontal motion and sets vertical speed to 1, launching the target
			// upward on each hit. The 40 damage comes from setDamage, not from this callback.
			enemy.setDeltaMovement(enemy.getDeltaMovement().x, 1, enemy.getDeltaMovement().z);
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setDamage(40f).setParticleGroup(BlackEmperorParticleGroups.HURRICANE);

	/**
	 * Has no hit callback, so its only effect on a hit is the 25 set by setDamage.
	 */
	public static final LotmProjectileType MAGNIFICATION_PUNCH = new LotmProjectileType("magnification_punch", 60, 0.5f, 1f).setDamage(25f).setParticleGroup(BlackEmperorParticleGroups.MAGNIFICATION_PUNCH);

	public static final LotmProjectileType BRIBE_WEAKEN_MAGNIFIED = new LotmProjectileType("bribe_weaken_magnified", 100, 0.5f, 0.5f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			enemy.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 2*20, 3));
			enemy.playSound(SoundEvents.ANVIL_LAND);
			// Spawns a burst particle group at the projectile's position on hit, separate from the
			// BLACK_EMPEROR_DOT group the type itself carries.
			ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.BRIBE_MAGNIFIED, projectile.getPos());
		}
	}).setDamage(10f).setParticleGroup(BlackEmperorParticleGroups.BLACK_EMPEROR_DOT);

	public static final LotmProjectileType FRENZY_DAMAGE = new LotmProjectileType("frenzy_damage", 200, 0, 10f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			enemy.addEffect(new MobEffectInstance(MobEffectRegistry.FRENZIED, 3, 4));
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setParticleGroup(BlackEmperorParticleGroups.FRENZIED_PROJECTILE);

	public static final LotmProjectileType ENTROPIC_BEAM = new LotmProjectileType("entropic_beam", 50, 2, 2).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Wither lasts 5*20 = 100 ticks at amplifier 6 (level VII). Entropic rain below uses
			// the same length at amplifier 4, with 30 damage instead of 40.
			enemy.addEffect(new MobEffectInstance(MobEffects.WITHER, 5*20, 6));
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setDamage(40f).setParticleGroup(BlackEmperorParticleGroups.ENTROPIC_BEAM);

	public static final LotmProjectileType ENTROPIC_RAIN = new LotmProjectileType("entropic_rain", 50, 0.5f, 1f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			enemy.addEffect(new MobEffectInstance(MobEffects.WITHER, 5*20, 4));
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setDamage(30f).setParticleGroup(BlackEmperorParticleGroups.BLACK_EMPEROR_DOT);

	public static final LotmProjectileType MATTER_SHEER = new LotmProjectileType("matter_sheer", 30, 0.5f, 1f).onEntityHit((projectile, entity) -> {
		if (entity instanceof LivingEntity enemy) {
			// Delayed second hit, attributed to the projectile's owner
			LotmScheduler.schedule(2*20, enemy.getEyePosition(), (pos) -> {
				// The owner is looked up again only when the delay ends. If it no longer resolves
				// to a living entity, the second hit is skipped.
				Entity owner = projectile.getLevel().getEntity(projectile.getOwner());
				if (owner instanceof LivingEntity livingOwner) {
					// mobAttack credits the owner as the attacker. These 20 come on top of the 40
					// set by setDamage.
					enemy.hurt(owner.damageSources().mobAttack(livingOwner), 20);
				}
			});
		}
	}).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setDamage(40f).setParticleGroup(BlackEmperorParticleGroups.MATTER_SHEER);
}
