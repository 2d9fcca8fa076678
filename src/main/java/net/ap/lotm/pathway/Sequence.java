/*
 * Describes one sequence of a pathway: abilities keyed by their input combo, screen overlays, gain
 * and loss callbacks, attribute modifiers, a special action, a potion colour and divination
 * strengths. Lifecycle hooks apply these to a living entity. onGain, onRespawn, onJoin and
 * onEntitySpawn each go through addAttributes, which adds the modifiers as transient ones, adds
 * bonus max health and writes the divination strengths into the entity's LOTM data. onLoss takes
 * them back off. Instances are assembled with the nested Builder, whose build registers the
 * sequence in SequenceRegistry.SEQUENCES under its id path and returns a supplier of the same
 * instance.
 */
package net.ap.lotm.pathway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class Sequence {

    private ResourceLocation id;

    /**
     * Returned by getEvolution and set only through the protected setEvolution, so it stays null
     * unless a subclass or this class sets it.
     */
    private Sequence evolution;

    /**
     * Held as a supplier, so getPathway resolves it on each call; it throws NullPointerException
     * if no pathway was ever set.
     */
    private Supplier<Pathway> pathway;
    private int sequence;
    private String name;
    /**
     * Keyed by combo string; a second ability with the same combo replaces the first.
     */
    private HashMap<String, Ability> abilities = new HashMap<>();
    private List<BiConsumer<GuiGraphics, DeltaTracker>> screenOverlays = new ArrayList<>();
    protected List<Consumer<LivingEntity>> onLossActions = new ArrayList<>();
    protected List<Consumer<LivingEntity>> onGainActions = new ArrayList<>();

    protected HashMap<Holder<Attribute>, List<AttributeModifier>> attributeModifiers = new HashMap<>();

    private Ability specialAction;
    /**
     * -1 marks no colour set.
     */
    private int potionColor = -1;
    /**
     * Written into the entity's data by addAttributes; onLoss resets both strengths to 1, the same
     * as these defaults.
     */
    private int divinationStrength = 1;
    private int antiDivinationStrength = 1;

    /**
     * Bonus max health indexed by 9 minus the holder's highest sequence number: sequence 9 maps to
     * index 0 and 8 extra health, sequence 0 maps to index 9 and 280. Numbers outside 0 to 9 fall
     * outside the ten entries and make List.get throw.
     */
    private static List<Float> additionalSequenceHealth = List.of(8f, 12f, 40f, 80f, 100f, 150f, 175f, 200f, 225f, 280f);

    public Sequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Attributes, health and divination strengths are applied before the gain actions run, so the
     * actions see the entity already boosted.
     */
    public void onGain(LivingEntity player) {
        addAttributes(player);
        if (onGainActions == null) return; 
        onGainActions.forEach(action -> {
            action.accept(player);
        });
    }

    public void onLoss(LivingEntity player) {
        // Fetched up front because the divination reset at the end needs it.
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        for (Map.Entry<Holder<Attribute>, List<AttributeModifier>> modifierEntry : attributeModifiers.entrySet()) {
            modifierEntry.getValue().forEach(modifier -> {
                // Modifiers on attributes the entity lacks are skipped, matching addAttributes.
                if (player.getAttributes().hasAttribute(modifierEntry.getKey())) player.getAttribute(modifierEntry.getKey()).removeModifier(modifier);
            });
        }
        // A null action list returns here, before the health modifier and the divination strengths
        // are reset.
        if (onLossActions == null) return; 
        onLossActions.forEach(action -> {
            action.accept(player);
        });

        // Removed by id, so whatever amount addHealth last set is dropped; the modifier map above
        // never holds this one, because addHealth builds it separately.
        player.getAttribute(Attributes.MAX_HEALTH).removeModifier(LotmHelper.id("additional_sequence_health"));

        data.setDivinationStrength(1);
        data.setAntiDivinationStrength(1);
    }

    public void onRespawn(Player player) {
        addAttributes(player);
    }

    public void onJoin(LivingEntity entity) {
        // A loaded entity's health was capped at its max health without this sequence's; below that it keeps its wounds
        float health = entity.getHealth();
        boolean wounded = health < entity.getMaxHealth();
        addAttributes(entity);
        // Health is read before addAttributes because addHealth refills to the new maximum. For
        // example, 15 of 20 stays at 15 once the max rises to 28, while a full 20 keeps the refill
        // to 28.
        if (wounded) entity.setHealth(health);
    }

    public void onEntitySpawn(LivingEntity entity) {
        addAttributes(entity);
    }

    private void addAttributes(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        for (Map.Entry<Holder<Attribute>, List<AttributeModifier>> modifierEntry : attributeModifiers.entrySet()) {
            modifierEntry.getValue().forEach(modifier -> {
                // addOrUpdate replaces a modifier with the same id, so reapplying on respawn or
                // join does not stack; transient modifiers are not saved with the entity, which is
                // why joins and respawns apply them again.
                if (player.getAttributes().hasAttribute(modifierEntry.getKey()))
                    player.getAttribute(modifierEntry.getKey()).addOrUpdateTransientModifier(modifier);
            });
        }

        addHealth(player);

        data.setDivinationStrength(divinationStrength);
        data.setAntiDivinationStrength(antiDivinationStrength);
    }

    private void addHealth(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Entities with no current sequence get no bonus health and no refill.
        if (data.getSequence() == null) {
            return;
        }

        // The bonus follows the highest sequence reached, read from the data, not this sequence's
        // own number.
        AttributeModifier healthModifier = new AttributeModifier(LotmHelper.id("additional_sequence_health"),
                additionalSequenceHealth.get(9 - data.getHighestSequence().getSequence()), AttributeModifier.Operation.ADD_VALUE);
        player.getAttribute(Attributes.MAX_HEALTH).addOrUpdateTransientModifier(healthModifier);
        // Refills to the new maximum on every call; onJoin undoes this for wounded entities.
        player.setHealth(player.getMaxHealth());
    }

    protected void addAbility(String combo, Ability ability) {
        abilities.put(combo, ability);
    }

    protected void addScreenOverlay(BiConsumer<GuiGraphics, DeltaTracker> action) {
        screenOverlays.add(action);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean containsAbility(String combo) {
        return abilities.containsKey(combo);
    }

    public Ability getAbility(String combo) {
        return abilities.get(combo);
    }

    public HashMap<String, Ability> getAbilities() {
        return abilities;
    }

    public List<ActiveAbility> getActiveAbilities(AbilityTriggerTypes type) {
        // Keeps only ActiveAbility instances that declare a trigger type matching the argument;
        // Stream.toList returns an unmodifiable list.
        return abilities.values().stream().filter(a -> {
            if (!(a instanceof ActiveAbility))
                return false;
            if (!a.hasType())
                return false;
            return a.isType(type);
        }).map(a -> (ActiveAbility) a).toList();
    }

    public List<Consumer<LivingEntity>> getOnGainActions() {
        return onGainActions;
    }

    public List<Consumer<LivingEntity>> getOnLossActions() {
        return onLossActions;
    }

    public int getPotionColor() {
        // A stored 0 counts as unset, so setPotionColor(0) and the default both read as -1.
        return potionColor == 0 ? -1 : potionColor;
    }

    public void addAttributeModifier(Holder<Attribute> attribute, AttributeModifier modifier) {
        if (modifier == null) return;
        // getOrDefault returns a fresh list for an attribute's first modifier, so the put is what
        // stores it; later calls append to the stored list, duplicates included.
        List<AttributeModifier> modifiers = attributeModifiers.getOrDefault(attribute, new ArrayList<>());
        modifiers.add(modifier);
        attributeModifiers.put(attribute, modifiers);
    }

    public void removeAttributeModifier(Holder<Attribute> attribute) {
        // Drops every modifier listed for that attribute at once.
        attributeModifiers.remove(attribute);
    }

    public HashMap<Holder<Attribute>, List<AttributeModifier>> getAttributeModifiers() {
        return attributeModifiers;
    }

    protected void setPathway(Supplier<Pathway> pathway) {
        this.pathway = pathway;
    }

    public Pathway getPathway() {
        return pathway.get();
    }

    public int getSequence() {
        return sequence;
    }

    public String getName() {
        return name;
    }

    protected void setEvolution(Sequence sequence) {
        this.evolution = sequence;
    }

    public Sequence getEvolution() {
        return evolution;
    }

    public List<BiConsumer<GuiGraphics, DeltaTracker>> getScreenOverlays() {
        return screenOverlays;
    }

    public void setSpecialAction(Ability action) {
        this.specialAction = action;
    }

    public Ability getSpecialAction() {
        return specialAction;
    }

    public boolean hasSpecialAction() {
        return specialAction != null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class Builder {
        /**
         * The instance under construction; every setter mutates it directly, and build hands out
         * this same object.
         */
        private Sequence sequence;

        public Builder(int sequence) {
            this.sequence = new Sequence(sequence);
        }

        public Builder addAbility(Ability ability) {
            sequence.addAbility(ability.combo, ability);
            return this;
        }

        public Builder addAllAbilities(List<Ability> abilities) {
            for (Ability ability : abilities) {
                sequence.addAbility(ability.getCombo(), ability);
            }
            return this;
        }

        /**
         * Uses the map's keys, which may differ from each ability's own combo.
         */
        public Builder addAllAbilities(HashMap<String, Ability> abilities) {
            for (Map.Entry<String, Ability> abilityEntry : abilities.entrySet()) {
                sequence.addAbility(abilityEntry.getKey(), abilityEntry.getValue());
            }
            return this;
        }

        public Builder addScreenOverlay(BiConsumer<GuiGraphics, DeltaTracker> overlay) {
            sequence.addScreenOverlay(overlay);
            return this;
        }

        public Builder addOnGainAction(Consumer<LivingEntity> action) {
            sequence.onGainActions.add(action);
            return this;
        }

        public Builder addOnLossAction(Consumer<LivingEntity> action) {
            sequence.onLossActions.add(action);
            return this;
        }

        public Builder addAttributeModifier(Holder<Attribute> attribute, AttributeModifier modifier) {
            sequence.addAttributeModifier(attribute, modifier);
            return this;
        }

        public Builder setId(String path) {
            sequence.id = LotmHelper.id(path);
            return this;
        }

        public Builder setId(String namespace, String path) {
            sequence.id = ResourceLocation.fromNamespaceAndPath(namespace, path);
            return this;
        }

        public Builder setId(ResourceLocation id) {
            sequence.id = id;
            return this;
        }

        public Builder setName(String name) {
            sequence.setName(name);
            return this;
        }

        public Builder setPathway(Supplier<Pathway> pathway) {
            sequence.setPathway(pathway);
            return this;
        }

        public Builder setSpecialAction(Ability action) {
            // The special action is also registered as an ordinary ability under its combo, so
            // getAbility finds it too.
            sequence.setSpecialAction(action);
            addAbility(action);
            return this;
        }

        public Builder setPotionColor(int color) {
            sequence.potionColor = color;
            return this;
        }

        public Builder setPotionColor(int r, int g, int b) {
            // Packs an opaque ARGB value: r=255, g=128, b=0 gives 0xFFFF8000. Channels are not
            // masked, so each must stay within 0 to 255 or it spills into the next channel.
            sequence.potionColor = 0xFF000000 | (r << 16) | (g << 8) | b;
            return this;
        }

        public Builder setDivinationStrength(int strength) {
            sequence.divinationStrength = strength;
            return this;
        }

        public Builder setAntiDivinationStrength(int strength) {
            sequence.antiDivinationStrength = strength;
            return this;
        }

        /**
         * Merges another sequence's abilities, overlays, gain and loss actions, modifiers, special
         * action and divination strengths into this one, sharing the same objects. Id, name,
         * pathway, potion colour and evolution are not copied. Items already added are kept, and
         * an incoming ability with an existing combo replaces the old one.
         */
        public Builder copySequence(Sequence sequence) {
            addAllAbilities(sequence.getAbilities());
            for (BiConsumer<GuiGraphics, DeltaTracker> overlay : sequence.getScreenOverlays()) {
                addScreenOverlay(overlay);
            }
            for (Consumer<LivingEntity> action : sequence.getOnGainActions()) {
                addOnGainAction(action);
            }
            for (Consumer<LivingEntity> action : sequence.getOnLossActions()) {
                addOnLossAction(action);
            }
            for (Map.Entry<Holder<Attribute>, List<AttributeModifier>> modifierEntry : sequence.getAttributeModifiers().entrySet()) {
                modifierEntry.getValue().forEach(modifier -> {
                    // Added one at a time so they join any list this builder already holds for the
                    // attribute instead of replacing it.
                    this.sequence.addAttributeModifier(modifierEntry.getKey(), modifier);
                });
            }

            if (sequence.hasSpecialAction()) {
                setSpecialAction(sequence.getSpecialAction());
            }

            setDivinationStrength(sequence.divinationStrength);
            setAntiDivinationStrength(sequence.antiDivinationStrength);

            return this;
        }

        public Supplier<Sequence> build() {
            // Only the id's path is used, and the register is bound to the lotm namespace, so
            // setId with another namespace still registers as lotm:path. The id must be set before
            // build, or getPath throws NullPointerException.
            SequenceRegistry.SEQUENCES.register(sequence.id.getPath(), () -> sequence);
            // Callers get the built instance directly rather than the registry entry.
            return () -> sequence;
        }
    }

}
