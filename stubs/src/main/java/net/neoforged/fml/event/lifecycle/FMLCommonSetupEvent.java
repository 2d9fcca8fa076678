// Stand-in for NeoForge's FMLCommonSetupEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
