/*
 * Defines item data components holding integers or a string. Each is persistent, saved with the
 * stack through its Codec, and network-synchronized, sent to clients with the matching
 * ByteBufCodecs entry. None exists until register is called with the mod event bus.
 */
package net.ap.lotm.register;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ComponentRegistry {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents("lotm");

    // Positive for luck, negative for misfortune
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> LUCK = DATA_COMPONENTS.registerComponentType("luck",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    /**
     * A plain int with no range check here, so how it maps to a colour depends on the code that
     * reads it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> POTION_COLOR = DATA_COMPONENTS.registerComponentType("potion_color",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    // The id of a sequence, e.g. "lotm:bard"
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> SEQUENCE = DATA_COMPONENTS.registerComponentType("sequence",
            builder -> builder.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));

    /**
     * Hook the deferred register to the mod bus so the component types are created during registry
     * setup.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
