/*
 * Declares two creative inventory tabs through one deferred register: a general tab listing the
 * cauldron block, potion-making items, the cane and four weapons, and a searchable potion tab
 * built from the registered pathways. Both tabs are built lazily when the register fires, so the
 * item, block and pathway suppliers they read are only resolved at that point.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.item.LotmPotionItem;
import net.ap.lotm.pathway.Pathway;
import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.sun.Sun;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeModeTabRegistry {
    private static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lotm");

    /**
     * Items appear in the tab in the order they are accepted below. The icon lambda defers
     * ItemRegistry.CANE.get() until the tab is first drawn, after items exist.
     */
    public static final Supplier<CreativeModeTab> LOTM_TAB = CREATIVE_MODE_TABS.register("lotm_tab",
            () -> CreativeModeTab.builder()
                    .icon(() -> ItemRegistry.CANE.get().getDefaultInstance())
                    .title(Component.translatable("creative_tab.lotm.lotm_tab"))
                    .displayItems((parameters, output) -> {
                        output.accept(BlockRegistry.CAULDRON.get());
                        output.accept(ItemRegistry.POTION_RECIPE.get());
                        output.accept(ItemRegistry.STONE_GOBLET.get());
                        output.accept(ItemRegistry.POTION.get());

                        output.accept(ItemRegistry.CANE.get());

                        output.accept(ItemRegistry.UNSHADOWED_SWORD.get());
                        output.accept(ItemRegistry.UNSHADOWED_AXE.get());
                        output.accept(ItemRegistry.UNSHADOWED_MACE.get());
                        output.accept(ItemRegistry.UNSHADOWED_SPEAR.get());
                    }).build());

    /**
     * getPotion is called again for every sequence each time the tab contents are rebuilt, so its
     * result must be cheap to create.
     */
    public static final Supplier<CreativeModeTab> LOTM_POTIONS = CREATIVE_MODE_TABS.register("lotm_potions",
            () -> CreativeModeTab.builder()
                    .icon(() -> LotmPotionItem.getPotion(Sun.INSTANCE.get()))
                    .withSearchBar()
                    .title(Component.translatable("creative_tab.lotm.lotm_potions"))
                    .displayItems((parameters, output) -> {
                        // Pathways come in registry iteration order. Within each one, a sequences
                        // array of length 10 yields potions for indices 9 down to 0, and null
                        // slots add nothing, so an empty or all-null array adds no entries.
                        for (Pathway pathway : PathwayRegistry.PATHWAY_REGISTRY) {
                            // Highest sequence index first
                            for (int i = pathway.sequences.length - 1; i >= 0; i--) {
                                Supplier<Sequence> seq = pathway.sequences[i];

                                if (seq != null) {
                                    output.accept(LotmPotionItem.getPotion(seq.get()));
                                }
                            }
                        }
                    }).build());

    /**
     * Must receive the mod event bus before registration fires; otherwise neither tab is
     * registered and calling get on LOTM_TAB or LOTM_POTIONS throws.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
