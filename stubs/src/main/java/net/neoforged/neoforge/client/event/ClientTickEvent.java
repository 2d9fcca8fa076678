// Stand-in for NeoForge's ClientTickEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

// Game bus: before (Pre) and after (Post) each client tick.
public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent {
    }

    public static class Post extends ClientTickEvent {
    }
}
