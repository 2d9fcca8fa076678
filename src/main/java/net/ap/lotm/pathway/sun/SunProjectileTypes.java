/*
 * Defines two Sun projectile kinds and registers them with the projectile type registry during
 * common setup. The miniature sun ignores blocks and can strike the same entity again and again.
 * Each strike blinds a living target, and every tenth lifetime tick it also burns and damages that
 * target. The spear bursts when it hits an entity or a block, burning and damaging every living
 * thing in a 10-size box except its owner. Both types are complete static fields by the time the
 * setup handler passes them to the registry.
 */
package net.ap.lotm.pathway.sun;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class SunProjectileTypes {
    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        // Registration happens in the common setup event, not at class load, so the registry
        // receives both fully chained types.
        LotmProjectileTypeRegistry.registerProjectileType(MINIATURE_SUN);
        LotmProjectileTypeRegistry.registerProjectileType(UNSHADOWED_SPEAR);
    }

    public static final LotmProjectileType MINIATURE_SUN = new LotmProjectileType("miniature_sun",
            200, 0F, 4F)
            .onEntityHit((projectile, entity) -> {
                // Non-living entities are passed through without any effect.
                if (entity instanceof LivingEntity enemy) {
                    // Blindness is applied again on every strike, so a target that stays inside
                    // the sun keeps a fresh 60-tick (3-second) effect.
                    enemy.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
                    // Because the sun may hit the same target many times, burning and damage are
                    // limited to lifetimes divisible by 10: a lifetime of 30 deals damage, while
                    // 31 to 39 only blind.
                    if (projectile.getLifetime() % 10 == 0) {
                        // The owner is stored as a reference resolved through the level, so damage
                        // needs the owner to still be present and living. If not, the target is
                        // neither burned nor hurt, but the sounds still play.
                        Entity ownerEntity = projectile.getLevel().getEntity(projectile.getOwner());
                        if (ownerEntity instanceof LivingEntity owner) {
                            enemy.setRemainingFireTicks(60);
                            enemy.hurt(DamageTypeRegistry.purification(owner), 5F);
                        }
                        // Only the two sounds are limited to the server, and they play only on the
                        // same damage ticks.
                        if (projectile.getLevel().isClientSide) return;
                        LotmHelper.playAbilitySound(projectile.getLevel(), enemy.getEyePosition(), SoundEvents.FIRE_AMBIENT);
                        LotmHelper.playAbilitySound(projectile.getLevel(), enemy.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
                    }
                }
            }).ignoreBlocks().pierceEntities(-1).hitMultipleTimes().setParticleGroup(SunParticleGroups.MINIATURE_SUN);

    public static final LotmProjectileType UNSHADOWED_SPEAR = new LotmProjectileType("unshadowed_spear",
            60, 2F, 1.5F)
            .onEntityHit((projectile, entity) -> {
                // The whole burst runs only on the server.
                if (entity.level().isClientSide) return;
                LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
                ParticleGroupInstance.createInstance(SunParticleGroups.FLARING_SUN, entity.getEyePosition());
                // The owner is looked up once for the burst. If it is not a living entity, the
                // check below fails for every target and nothing is burned.
                Entity ownerEntity = projectile.getLevel().getEntity(projectile.getOwner());
                // The box is centred on the projectile's position rather than on the struck
                // entity, and nothing is excluded, so the struck entity is included.
                entity.level().getEntities(null, LotmHelper.boxOf(projectile.getPos(), 10F)).forEach(e -> {
                    if (e instanceof LivingEntity target && ownerEntity instanceof LivingEntity owner) {
                        // The owner is skipped, so a thrower standing within reach of the burst is
                        // not hurt.
                        if (target.is(owner)) return;
                        target.setRemainingFireTicks(400);
                        target.hurt(DamageTypeRegistry.purification(owner), 16F);
                    }
                });
            }).onBlockHit((block, level, ownerEntity) -> {
                // Here the owner arrives as a callback argument instead of being looked up, and
                // the box is centred on the struck block's centre.
                if (level.isClientSide) return;
                LotmHelper.playAbilitySound(level, block.getCenter(), SoundEvents.FIRE_EXTINGUISH);
                ParticleGroupInstance.createInstance(SunParticleGroups.FLARING_SUN, block.getCenter());
                level.getEntities(null, LotmHelper.boxOf(block.getCenter(), 10F)).forEach(e -> {
                    if (e instanceof LivingEntity target && ownerEntity instanceof LivingEntity owner) {
                        if (target.is(owner)) return;
                        target.setRemainingFireTicks(400);
                        target.hurt(DamageTypeRegistry.purification(owner), 16F);
                    }
                });
            })
            .setParticleGroup(SunParticleGroups.UNSHADOWED_SPEAR);
}
