/*
 * Defines and registers the poison-spit projectile type fired by Biologist: it deals set damage,
 * poisons living entities it hits and shows the poison-spit particle group.
 */
package net.ap.lotm.pathway.mother;

import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class MotherProjectileTypes {
    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        // The static field below is initialised when the class loads, before this handler can run,
        // so it is set here.
        LotmProjectileTypeRegistry.registerProjectileType(MOTHER_POISON_SPIT);
    }

    public static final LotmProjectileType MOTHER_POISON_SPIT =
            new LotmProjectileType("mother_poison_spit", 40, 2, 1)
                    .onEntityHit((projectile, entity) -> {
                        // Non-living entities receive no poison; 200 ticks is 10 seconds, and
                        // amplifier 1 is Poison II.
                        if (entity instanceof LivingEntity enemy)
                            enemy.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 1));

                    }).setDamage(6).setParticleGroup(MotherParticleGroups.MOTHER_POISON_SPIT);
}
