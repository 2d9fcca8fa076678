// Stand-in for NeoForge's RegisterGuiLayersEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import host.client.Hud;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        Hud.addAboveAll(id, layer);
    }
}
