// Stand-in for Minecraft's AbstractContainerMenu: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The slots and data of an open container screen; the server and the client each have one.
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    // Each data slot: which ContainerData and which index in it.
    private final List<ContainerData> dataOwners = new ArrayList<>();
    private final List<Integer> dataIndexes = new ArrayList<>();
    // The stack on the mouse cursor.
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataOwners.add(data);
            dataIndexes.add(i);
        }
    }

    // The stacks of all slots, in slot order.
    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : slots) {
            items.add(slot.getItem());
        }
        return items;
    }

    public ItemStack getCarried() {
        return carried;
    }

    // A click on a slot (PICKUP: left takes / puts all, right takes half / puts one; same items merge, others swap);
    // slotId -999 is outside the window: the carried stack (left) or one of it (right) is dropped.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId == -999) {
            if (!carried.isEmpty()) {
                player.drop(button == 0 ? carried : carried.split(1), true);
                if (button == 0) {
                    carried = ItemStack.EMPTY;
                }
            }
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                int put = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
                slot.set(carried.split(put));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    int put = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - inSlot.getCount());
                    if (put > 0) {
                        inSlot.grow(put);
                        carried.shrink(put);
                    }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    carried = inSlot;
                }
            }
            slot.setChanged();
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    public void setData(int id, int value) {
        dataOwners.get(id).set(dataIndexes.get(id), value);
    }

    // Shift-click on slot index: move its stack elsewhere; returns what was moved (EMPTY when nothing).
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // Puts the stack into slots [start, end): first onto matching stacks, then into empty slots. True if anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
                    int room = slot.getMaxStackSize(there) - there.getCount();
                    if (room > 0) {
                        int put = Math.min(room, stack.getCount());
                        there.grow(put);
                        stack.shrink(put);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }

    // Host: what the game sends to the client's copy of an open menu each tick (slot contents and data values).
    public void copyFrom(AbstractContainerMenu server) {
        for (int i = 0; i < Math.min(slots.size(), server.slots.size()); i++) {
            slots.get(i).set(server.slots.get(i).getItem().copy());
        }
        for (int i = 0; i < Math.min(dataOwners.size(), server.dataOwners.size()); i++) {
            setData(i, server.dataOwners.get(i).get(server.dataIndexes.get(i)));
        }
    }
}
