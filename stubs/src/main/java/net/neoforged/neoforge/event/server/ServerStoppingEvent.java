// Stand-in for NeoForge's ServerStoppingEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

// Game bus: the server is stopping; its levels are saved after this.
public class ServerStoppingEvent extends Event {
}
