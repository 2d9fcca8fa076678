// Stand-in for Minecraft's RegistryAccess: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);
}
