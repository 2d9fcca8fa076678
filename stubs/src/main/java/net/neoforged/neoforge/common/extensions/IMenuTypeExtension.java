// Stand-in for NeoForge's IMenuTypeExtension: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension<T> {
    // A menu type whose client copy is built with the extra data the server wrote when opening it.
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData);
}
