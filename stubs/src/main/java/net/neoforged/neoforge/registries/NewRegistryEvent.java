// Stand-in for NeoForge's NewRegistryEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    public <T> void register(Registry<T> registry) {
        BuiltInRegistries.add(registry);
    }
}
