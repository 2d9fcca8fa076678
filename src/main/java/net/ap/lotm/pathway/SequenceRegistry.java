/*
 * Creates the custom registry lotm:sequences, synced to clients and defaulting to lotm:none, plus
 * the deferred register that Sequence.Builder.build adds entries to. NONE is built during class
 * initialisation, so its build registers through SEQUENCES, which must already be initialised
 * above it. register must then be called with the mod event bus for any entry to reach the
 * registry.
 */
package net.ap.lotm.pathway;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class SequenceRegistry {

    private static final ResourceKey<Registry<Sequence>> SEQUENCE_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("lotm", "sequences"));
    public static final Registry<Sequence> SEQUENCE_REGISTRY = new RegistryBuilder<>(SEQUENCE_REGISTRY_KEY)
            .sync(true)
            .defaultKey(ResourceLocation.fromNamespaceAndPath("lotm", "none"))
            .create();

    public static final DeferredRegister<Sequence> SEQUENCES =
            DeferredRegister.create(SEQUENCE_REGISTRY, "lotm");

    /**
     * Registered under the path none, giving lotm:none, the key the registry falls back to.
     */
    public static final Supplier<Sequence> NONE = new Sequence.Builder(9)
            .setId("none")
            .setName("None")
            .setPathway(PathwayRegistry.NONE)
            .build();

    public static void register(IEventBus eventBus) {
        SEQUENCES.register(eventBus);
    }
}
