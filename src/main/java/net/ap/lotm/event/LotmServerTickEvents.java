/*
 * Drives the mod's per-tick server work: before every server tick it advances the scheduler, then
 * projectiles, then calamities, always in that fixed order, so work queued by an earlier handler
 * is seen by a later one in the same tick.
 */
package net.ap.lotm.event;

import net.ap.lotm.pathway.wheeloffortune.CalamityHandler;
import net.ap.lotm.projectile.LotmProjectileHandler;
import net.ap.lotm.scheduler.LotmScheduler;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "lotm")
public class LotmServerTickEvents {
    @SubscribeEvent
    public static void onServerPreTick(ServerTickEvent.Pre event) {
        LotmScheduler.tick();
        LotmProjectileHandler.tick();
        CalamityHandler.tick();
    }

}
