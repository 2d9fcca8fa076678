/*
 * Container menu for the cauldron block entity. Menu indices run through the ingredient slots 0 up
 * to OUTPUT_SLOT, then the output slot, then 27 main-inventory slots and 9 hotbar slots.
 * quickMoveStack splits on CAULDRON_SLOTS, so that count must equal the cauldron slots added
 * first. Two synced values, progress and max progress, drive isCrafting and getArrowProgress.
 */
package net.ap.lotm.screen.block;

import net.ap.lotm.block.LotmCauldronBlockEntity;
import net.ap.lotm.register.MenuTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

// Five ingredient slots above the brewing arrow, the output slot at its end, and the player's inventory
public class LotmCauldronMenu extends AbstractContainerMenu {
    /**
     * Menu indices below this belong to the cauldron (ingredients plus output); the rest are the
     * player's.
     */
    private static final int CAULDRON_SLOTS = 6;

    private final LotmCauldronBlockEntity blockEntity;
    private final ContainerData data;

    public LotmCauldronMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // Client path: the block position comes from the extra data sent when the menu opened, and
        // SimpleContainerData(2) starts at zero until the server's data updates arrive.
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()), new SimpleContainerData(2));
    }

    public LotmCauldronMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData data) {
        super(MenuTypeRegistry.CAULDRON_MENU.get(), containerId);
        this.blockEntity = (LotmCauldronBlockEntity) blockEntity;
        this.data = data;

        Container inventory = this.blockEntity.getInventory();
        for (int i = 0; i < LotmCauldronBlockEntity.OUTPUT_SLOT; i++) {
            // One row 18 pixels apart from x 44: i = 4 sits at 44 + 72 = 116.
            addSlot(new Slot(inventory, i, 44 + i * 18, 26));
        }
        addSlot(new Slot(inventory, LotmCauldronBlockEntity.OUTPUT_SLOT, 152, 49) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Refusing every placement, by hand or by shift-click, leaves the output to the
                // block entity; taking items out is still allowed.
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 form the main grid: row 2, column 8 is 9 + 18 + 8 =
                // 35, drawn at x 152, y 120.
                addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 sit on their own row at y 142.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        // Registers both values for syncing; the client copy is overwritten by server updates.
        addDataSlots(data);
    }

    public boolean isCrafting() {
        // Any positive progress counts as crafting, and 0 means idle.
        return data.get(0) > 0;
    }

    public int getArrowProgress() {
        int progress = data.get(0);
        int maxProgress = data.get(1);
        // Scales to a 90-pixel arrow: progress 30 of 120 gives 2700 / 120 = 22 after integer
        // division. A max of 0 gives 0 instead of dividing by zero.
        return maxProgress != 0 ? progress * 90 / maxProgress : 0;
    }

    // Shift-click: cauldron slots go to the player's inventory, the player's items go to the ingredient slots
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem())
            return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // A cauldron slot moves into the player's slots, searched from the end so the hotbar fills
        // first; a player slot moves only into the ingredient range, never into the output.
        if (index < CAULDRON_SLOTS) {
            if (!moveItemStackTo(stack, CAULDRON_SLOTS, slots.size(), true))
                return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, LotmCauldronBlockEntity.OUTPUT_SLOT, false)) {
            return ItemStack.EMPTY;
        }

        // moveItemStackTo shrinks the stack in place, so an empty stack means everything moved.
        if (stack.isEmpty())
            slot.set(ItemStack.EMPTY);
        else
            slot.setChanged();
        // Returning the pre-move copy lets the caller repeat the quick move while the same item
        // remains; EMPTY stops that loop.
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block entity is gone or the player is too far from it.
        return Container.stillValidBlockEntity(blockEntity, player);
    }
}
