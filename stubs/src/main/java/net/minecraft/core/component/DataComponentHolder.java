// Stand-in for Minecraft's DataComponentHolder: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.component;

import net.neoforged.neoforge.common.extensions.IDataComponentHolderExtension;

public interface DataComponentHolder extends IDataComponentHolderExtension {
    // The value of the component, or null when the holder does not have it.
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }
}
