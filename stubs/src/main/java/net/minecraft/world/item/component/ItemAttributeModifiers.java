// Stand-in for Minecraft's ItemAttributeModifiers: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

// Attribute modifiers an item gives while it is held in the main hand.
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Entries carry no equipment slot group, unlike Minecraft's, whose entries each name one.
     */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier) {
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier) {
            entries.add(new Entry(attribute, modifier));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries));
        }
    }
}
