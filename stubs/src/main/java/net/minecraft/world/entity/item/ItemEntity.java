// Stand-in for Minecraft's ItemEntity: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A stack lying in the world: it falls, and a player who touches it after the pickup delay takes what fits; gone after 5 minutes.
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private Entity thrower;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    // A named entity's name, else the item's.
    @Override
    public Component getName() {
        return hasCustomName() ? getCustomName() : Component.translatable(item.getItem().getDescriptionId());
    }

    // Who threw it (null if it was not thrown).
    public Entity getOwner() {
        return thrower;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        if (++age >= 6000 || item.isEmpty()) {
            discard();
            return;
        }
        if (pickupDelay == 0) {
            for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0, 0.5, 1.0), Player::isAlive)) {
                player.getInventory().add(item);
                if (item.isEmpty()) {
                    discard();
                    return;
                }
            }
        }
    }

    // Host: the client copy shows the same stack.
    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        if (server instanceof ItemEntity other) {
            item = other.item.copy();
        }
    }
}
