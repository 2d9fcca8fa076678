// Stand-in for Minecraft's MobEffect: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

// A kind of effect: its category, what it does each tick it applies, and the attribute modifiers it gives
// while active (amount * (amplifier + 1)).
public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    // The colour tints potion particles and bottles (not drawn by the stand-in).
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    // Whether applyEffectTick runs this tick (duration = ticks left).
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    // False ends the effect.
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.addOrUpdateTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
            }
        });
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
        attributeModifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(m.id());
            }
        });
    }
}
