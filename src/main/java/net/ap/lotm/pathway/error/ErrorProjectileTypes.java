/*
 * Registers the TEST projectile type during common setup, with 0.5 damage and the PROJECTILE_TEST
 * particle group attached as its visual effect.
 */
package net.ap.lotm.pathway.error;

import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class ErrorProjectileTypes {

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        LotmProjectileTypeRegistry.registerProjectileType(TEST);
    }

    public static final LotmProjectileType TEST = new LotmProjectileType("test", 100, 0.5f, 0.5f).setDamage(0.5f)
            .setParticleGroup(ErrorParticleGroups.PROJECTILE_TEST);
}
