// Stand-in for Minecraft's ItemLore: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
    public ItemLore {
        lines = List.copyOf(lines);
    }
}
