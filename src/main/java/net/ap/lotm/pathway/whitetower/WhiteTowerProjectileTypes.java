/*
 * Registers the wind blade projectile type during common setup, so LotmProjectile.createInstance
 * can find its id when syncing it to players.
 */
package net.ap.lotm.pathway.whitetower;

import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class WhiteTowerProjectileTypes {

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        LotmProjectileTypeRegistry.registerProjectileType(WIND_BLADE);
    }

    /**
     * With a unit look vector it lasts 30 ticks at 0.5 per tick, covering 15 blocks.
     * pierceEntities(-1) never counts down to zero, and hitMultipleTimes lets it hurt the same
     * entity on every tick they overlap.
     */
    public static final LotmProjectileType WIND_BLADE = new LotmProjectileType("wind_blade", 30, 0.5f, 1)
            .pierceEntities(-1).hitMultipleTimes()
            .setDamage(30)
            .setParticleGroup(WhiteTowerParticleGroups.WIND_BLADE);
}
