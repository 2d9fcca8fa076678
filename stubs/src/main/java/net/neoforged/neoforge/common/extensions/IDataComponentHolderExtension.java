// Stand-in for NeoForge's IDataComponentHolderExtension: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.common.extensions;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;

// The Supplier overloads NeoForge adds, so a DeferredHolder of a component type can be passed as it is.
public interface IDataComponentHolderExtension {
    private DataComponentHolder self() {
        return (DataComponentHolder) this;
    }

    default <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return self().get(type.get());
    }

    default <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T defaultValue) {
        return self().getOrDefault(type.get(), defaultValue);
    }
}
