// Stand-in for Minecraft's Player: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

// A player: profile, inventory (its hands and armor), abilities, food, item cooldowns, the open menu; messages
// to a player show in the game log. Eyes at 1.62 (1.27 sneaking, when it is also 1.5 tall).
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /**
     * Creative here means only that instabuild is set, whereas the game decides it from the
     * player's game mode.
     */
    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public float getBbHeight() {
        return (isShiftKeyDown() ? 1.5F : 1.8F) * getScale();
    }

    @Override
    public float getEyeHeight() {
        return (isShiftKeyDown() ? 1.27F : 1.62F) * getScale();
    }

    @Override
    protected double nextVerticalSpeed(double dy) {
        return abilities.flying ? dy * 0.6 : super.nextVerticalSpeed(dy);
    }

    @Override
    protected void onLanded(float fallDistance) {
        if (!abilities.flying) {
            super.onLanded(fallDistance);
        }
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    // ---- hands and armor are inventory slots

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    // Throws the stack from the eyes the way the player looks; ItemTossEvent may cancel it (the stack is then gone).
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (includeThrowerName) {
            item.setThrower(this);
        }
        // The throw goes straight along the look at speed 0.3. The game also adds a small upward
        // push and a random spread.
        item.setDeltaMovement(getLookAngle().scale(0.3));
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(item, this)).isCanceled()) {
            return null;
        }
        level().addFreshEntity(item);
        return item;
    }

    // ---- messages

    @Override
    public void sendSystemMessage(Component message) {
        host.GameLog.add("[chat] " + gameProfile.getName() + ": " + message.getString());
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) {
            host.GameLog.add("[actionbar] " + message.getString());
        } else {
            sendSystemMessage(message);
        }
    }

    // The open menu closes; the player's own inventory menu is open again.
    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    /**
     * Only the item cooldowns tick here. Unlike the game, food is not ticked, and an open menu
     * whose stillValid fails is not closed.
     */
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    // Host: the client copy takes the inventory, held slot, abilities and food.
    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        if (server instanceof Player player) {
            inventory.copyFrom(player.inventory);
            abilities.flying = player.abilities.flying;
            abilities.instabuild = player.abilities.instabuild;
            foodData.copyFrom(player.foodData);
        }
    }
}
