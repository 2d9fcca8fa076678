// Stand-in for Minecraft's DataComponents: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;

// The vanilla item components the mod uses, registered as minecraft:<name>. Only the name is saved (as its text).
public final class DataComponents {
    /**
     * Only the plain text is saved, so styles and translations come back as literal text; the game
     * saves the whole component.
     */
    private static final Codec<Component> NAME_TEXT = new Codec<>() {
        @Override
        public JsonElement encode(Component value) {
            return STRING.encode(value.getString());
        }

        @Override
        public Component decode(JsonElement json) {
            return Component.literal(STRING.decode(json));
        }
    };

    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b.persistent(NAME_TEXT));
    /**
     * These four have no codec here, so they count as transient and are neither saved nor synced;
     * the game saves and syncs all of them.
     */
    public static final DataComponentType<ItemLore> LORE = register("lore", b -> b);
    public static final DataComponentType<Tool> TOOL = register("tool", b -> b);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", b -> b);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", b -> b);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, builder.apply(DataComponentType.builder()).build());
    }
}
