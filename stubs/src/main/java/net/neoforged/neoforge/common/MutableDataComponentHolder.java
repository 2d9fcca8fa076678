// Stand-in for NeoForge's MutableDataComponentHolder: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;

public interface MutableDataComponentHolder extends DataComponentHolder {
    // Sets the component (null removes it); returns the previous value.
    <T> T set(DataComponentType<? super T> type, T value);

    default <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        return set(type.get(), value);
    }

    <T> T remove(DataComponentType<? extends T> type);
}
