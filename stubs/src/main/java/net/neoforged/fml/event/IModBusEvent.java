// Stand-in for NeoForge's IModBusEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.fml.event;

// Marks events posted on a mod's own bus rather than the game bus.
public interface IModBusEvent {
}
