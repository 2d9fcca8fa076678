// Stand-in for Minecraft's Item: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
    // The item of each block that has one (filled by BlockItem).
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    // Default components every new stack of this item starts with.
    final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private String descriptionId;

    public Item(Properties properties) {
        this.components = new LinkedHashMap<>(properties.components);
        this.maxStackSize = properties.maxStackSize;
    }

    // The item of the block (its BlockItem), or air when it has none.
    public static Item byBlock(Block block) {
        Item air = Items.AIR; // loads Items, whose BlockItems fill BY_BLOCK
        return BY_BLOCK.getOrDefault(block, air);
    }

    @Override
    public Item asItem() {
        return this;
    }

    // Right-click with the item: by default nothing happens.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    // Called when an item used over time (getUseDuration > 0) has been used for its whole duration.
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    // Ticks the item takes to use; 0 = used at once.
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    // NeoForge: whether the stack may be put inside container items such as bundles and shulker boxes.
    public boolean canFitInsideContainerItems(ItemStack stack) {
        return true;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    // "item.<namespace>.<path>" from the registry id.
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties() {
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        // How rare the item looks (the colour of its name in the game; nothing is drawn here).
        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        // Attribute modifiers applied while the item is held (LivingEntity reads them from the main-hand stack).
        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
