/*
 * Client-side hooks that drive the mod's per-tick and per-frame client work. Each client tick
 * advances the ability handler, the projectile handler and every live particle group, and the
 * level render pass draws those groups after vanilla particles. The hooks also register the screen
 * overlay, swap the heart sprite while anti-heal is active, and tint the mod's potion item from
 * its colour component.
 */
package net.ap.lotm.event;

import java.util.ArrayList;

import net.ap.lotm.client.LotmClientAbilityHandler;
import net.ap.lotm.heart.LotmHeartType;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.projectile.LotmProjectileHandler;
import net.ap.lotm.register.ComponentRegistry;
import net.ap.lotm.register.ItemRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.screen.LotmScreenOverlay;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerHeartTypeEvent;

@EventBusSubscriber(modid = "lotm", value = Dist.CLIENT)
public class LotmClientEvents {
    @SubscribeEvent
    public static void onClientPreTick(ClientTickEvent.Pre event) {
        LotmClientAbilityHandler.tick();
        LotmProjectileHandler.tick();
        // Iterating a snapshot lets the shared instance list change while groups tick without
        // breaking the loop.
        ArrayList<ParticleGroupInstance> particleInstances = new ArrayList<>(ParticleGroupInstance.particleInstances);
        particleInstances.forEach(p -> p.tick(Minecraft.getInstance()));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing only at the after-particles stage keeps each group from being drawn once per
        // render stage.
        if(event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        ArrayList<ParticleGroupInstance> particleInstances = new ArrayList<>(ParticleGroupInstance.particleInstances);
        // The partial tick lets each group interpolate between tick positions within a frame.
        particleInstances.forEach(p -> p.tickRender(Minecraft.getInstance(), event.getPartialTick()));
    }

    // Register the overlay
    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("lotm", "lotm_overlay"),
                new LotmScreenOverlay()
        );
    }

    @SubscribeEvent
    public static void onPlayerHeartType(PlayerHeartTypeEvent event) {
        if(event.getEntity().hasEffect(MobEffectRegistry.ANTI_HEAL)) {
            event.setType(LotmHeartType.ANTI_HEAL_HEART_ENUM_PROXY.getValue());
        }
    }

    @SubscribeEvent
    public static void onRegisterItemColorHandlers(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            // Only tint layer 0 takes the stored colour. A stack without the component, and every
            // other layer, gets -1, which leaves the texture untinted.
            if (tintIndex == 0) {
                return stack.getOrDefault(ComponentRegistry.POTION_COLOR.value(), -1);
            }
            return -1;
        }, ItemRegistry.POTION.get());
    }
}
