// Stand-in for NeoForge's NeoForge class: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    // The game bus: every event that is not a mod-bus event.
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
