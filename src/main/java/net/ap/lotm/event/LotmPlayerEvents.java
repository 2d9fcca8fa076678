/*
 * Player hooks that keep ability data in step and restrict two kinds of item. A tossed undroppable
 * item is put back into the inventory, and unstorable items left in a non-inventory container are
 * thrown out when it closes. Respawn and login regenerate the data, and a player who starts
 * tracking an entity is sent that entity's data together with its id.
 */
package net.ap.lotm.event;

import net.ap.lotm.item.modifier.UndroppableItem;
import net.ap.lotm.item.modifier.UnstorableItem;
import net.ap.lotm.networking.S2C.SyncEntityLotmDataS2CPacket;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "lotm")
public class LotmPlayerEvents {
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        Player player = event.getPlayer();
        ItemStack stack = event.getEntity().getItem();
        // Items without an owner are left to drop normally.
        if(event.getEntity().getOwner() == null)
            return;
        if (stack.getItem() instanceof UndroppableItem undroppableItem) {
            undroppableItem.onDrop(stack, player);
            // The toss is cancelled only when addItem reports success. Otherwise the item still
            // drops after its drop hook has run.
            if (player.addItem(stack))
                event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The respawn hook runs before gen, which is the same regeneration done at login.
        event.getEntity().getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).onRespawn();
        event.getEntity().getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).gen();
    }

    // The client learns the player's own data again when he joins
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        event.getEntity().getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).gen();
    }

    // The client learns the sequence of every entity it sees
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player)
            PacketDistributor.sendToPlayer(player, new SyncEntityLotmDataS2CPacket(event.getTarget().getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).serializeNBT(player.registryAccess()), event.getTarget().getId()));
    }

    @SubscribeEvent
    public static void onPlayerCloseContainerEvent(PlayerContainerEvent.Close event) {
        // The player's own inventory screen is skipped.
        if(event.getContainer() instanceof InventoryMenu) return;
        event.getContainer().slots.forEach(slot -> {
            ItemStack itemStack = event.getContainer().getItems().get(slot.index);
            // Slots backed by the player's own inventory are left alone. An unstorable stack in
            // any other slot is removed whole and dropped by the player.
            if(slot.container != event.getEntity().getInventory() && itemStack.getItem() instanceof UnstorableItem) {
                event.getEntity().drop(slot.remove(itemStack.getCount()), true);
            }
        });
    }
}
