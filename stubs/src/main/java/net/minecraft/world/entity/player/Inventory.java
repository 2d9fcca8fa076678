// Stand-in for Minecraft's Inventory: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// A player's items: slots 0-35 (0-8 the hotbar, `selected` the held one), 36-39 armor (feet to head), 40 the offhand.
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    @Override
    public int getContainerSize() {
        return 41;
    }

    private List<ItemStack> listFor(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < 41 ? listFor(slot).get(indexIn(slot)) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        listFor(slot).set(indexIn(slot), stack);
    }

    // Nothing watches the inventory for changes in the stand-in.
    @Override
    public void setChanged() {
    }

    // Puts the stack in: first onto stacks of the same item (held slot, offhand, then in order), then into empty
    // main slots. The stack keeps what did not fit; true when all of it went in.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int[] order = new int[38];
        order[0] = selected;
        order[1] = 40;
        for (int i = 0; i < 36; i++) {
            order[i + 2] = i;
        }
        for (int slot : order) {
            ItemStack there = getItem(slot);
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack) && there.getCount() < there.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                there.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).is(item)) {
                count += getItem(i).getCount();
            }
        }
        return count;
    }

    // Removes up to maxCount matching items (all with -1), from this inventory then from the other container;
    // with maxCount 0 only counts them. Returns how many.
    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int maxCount, Container craftSlots) {
        int found = clearOrCount(this, predicate, maxCount, maxCount == 0);
        if (maxCount > 0 && found >= maxCount) {
            return found;
        }
        return found + clearOrCount(craftSlots, predicate, maxCount > 0 ? maxCount - found : maxCount, maxCount == 0);
    }

    private static int clearOrCount(Container container, Predicate<ItemStack> predicate, int maxCount, boolean onlyCount) {
        int found = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (maxCount > 0 && found >= maxCount) {
                break;
            }
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty() && predicate.test(stack)) {
                int n = maxCount <= 0 ? stack.getCount() : Math.min(maxCount - found, stack.getCount());
                found += n;
                if (!onlyCount) {
                    stack.shrink(n);
                    if (stack.isEmpty()) {
                        container.setItem(i, ItemStack.EMPTY);
                    }
                }
            }
        }
        return found;
    }

    // Host: the client copy takes the server's items and held slot.
    public void copyFrom(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, other.getItem(i).copy());
        }
        selected = other.selected;
    }
}
