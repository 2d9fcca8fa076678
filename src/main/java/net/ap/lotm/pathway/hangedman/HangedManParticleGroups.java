/*
 * Subscribes a static handler to the client setup event for the "lotm" mod; the handler takes no
 * action when it fires.
 */
package net.ap.lotm.pathway.hangedman;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class HangedManParticleGroups {

    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
    }
}
