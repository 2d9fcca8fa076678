package net.ap.lotm.event;

import net.ap.lotm.item.modifier.UndroppableItem;
import net.ap.lotm.item.modifier.UnstorableItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

@EventBusSubscriber(modid = "lotm")
public class LotmPlayerEvents {
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        Player player = event.getPlayer();
        ItemStack stack = event.getEntity().getItem();
        if(event.getEntity().getOwner() == null)
            return;
        if (stack.getItem() instanceof UndroppableItem undroppableItem) {
            undroppableItem.onDrop(stack, player);
            player.addItem(stack);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerCloseContainerEvent(PlayerContainerEvent.Close event) {
        if(event.getContainer() instanceof InventoryMenu) return;
        event.getContainer().slots.forEach(slot -> {
            ItemStack itemStack = event.getContainer().getItems().get(slot.index);
            if(itemStack.getItem() instanceof UnstorableItem) {
                event.getEntity().drop(itemStack, true);
            }
        });
    }
}
