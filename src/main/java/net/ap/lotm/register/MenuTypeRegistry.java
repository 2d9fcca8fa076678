/*
 * Registers the menu type for the cauldron screen under the id lotm:cauldron.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.screen.block.LotmCauldronMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuTypeRegistry {
    private static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "lotm");

    /**
     * IMenuTypeExtension.create takes a factory that also receives a network buffer, so the
     * client-side LotmCauldronMenu is built from extra data the server writes when it opens the
     * menu.
     */
    public static final Supplier<MenuType<LotmCauldronMenu>> CAULDRON_MENU = MENU_TYPES.register("cauldron",
            () -> IMenuTypeExtension.create(LotmCauldronMenu::new));

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
