/*
 * Defines the ice projectile type and registers it during common setup. It deals 4 damage and uses
 * the DOOR_ICE_PROJECTILE particle group for its visuals. On hitting a living entity it applies
 * slowness and plays a sound at the target's eyes.
 */
package net.ap.lotm.pathway.door;

import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class DoorProjectileTypes {

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        LotmProjectileTypeRegistry.registerProjectileType(ICE);
    }

    public static final LotmProjectileType ICE = new LotmProjectileType("ice", 100, 0.5f, 0.5f)
            .setDamage(4f)
            .onEntityHit((projectile, target) -> {
                // Non-living targets get only the projectile's base behaviour, with no slowness or
                // sound.
                if(target instanceof LivingEntity livingEntity) {
                    // Slowness lasts 30 ticks at amplifier 2, which is effect level III.
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 2));
                    // The sound is played only on the server, while the effect is added on
                    // whichever side runs this callback.
                    if(!livingEntity.level().isClientSide()) {
                        LotmHelper.playAbilitySound(livingEntity.level(), livingEntity.getEyePosition(), SoundEvents.PHANTOM_DEATH);

                    }
                }


            })
            .setParticleGroup(DoorParticleGroups.DOOR_ICE_PROJECTILE);
}
