// Stand-in for Minecraft's MenuScreens: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

// Which screen shows each menu type (filled through RegisterMenuScreensEvent).
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    // Host: the server opened a menu and the client made its copy: show it in the registered screen (false if none).
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> boolean open(MenuType<T> type, T menu, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (constructor == null) {
            System.err.println("Failed to create screen for menu type: " + BuiltInRegistries.MENU.getKey(type));
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(constructor.create(menu, mc.player.getInventory(), title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
