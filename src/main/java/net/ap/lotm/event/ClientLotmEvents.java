/*
 * Client-only setup: once client setup fires, it binds renderers to two registered entity types,
 * and when menu screens are registered, it ties the cauldron menu type to its screen constructor.
 */
package net.ap.lotm.event;

import net.ap.lotm.entity.renderer.CaneRenderer;
import net.ap.lotm.entity.renderer.TestGeckoRenderer;
import net.ap.lotm.register.EntityRegistry;
import net.ap.lotm.register.MenuTypeRegistry;
import net.ap.lotm.screen.block.LotmCauldronScreen;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "lotm", value = Dist.CLIENT)
public class ClientLotmEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registry holders are resolved with get() here, so both entity types must already be
        // registered by the time client setup runs.
        EntityRenderers.register(EntityRegistry.TEST_GECKO_ENTITY.get(), TestGeckoRenderer::new);
        EntityRenderers.register(EntityRegistry.CANE_ENTITY.get(), CaneRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(MenuTypeRegistry.CAULDRON_MENU.get(), LotmCauldronScreen::new);
    }
}
