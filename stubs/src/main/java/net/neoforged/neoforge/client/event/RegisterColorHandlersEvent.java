// Stand-in for NeoForge's RegisterColorHandlersEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    // Item tints, into Minecraft.getInstance().getItemColors().
    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor color, ItemLike... items) {
            Minecraft.getInstance().getItemColors().register(color, items);
        }
    }
}
