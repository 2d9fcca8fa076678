// Stand-in for Minecraft's AttributeMap: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

// The attributes of one entity: those its type's supplier names, each made when first asked for.
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    // Null when the entity's type has no such attribute.
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute) || supplier.hasAttribute(attribute);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        }
        return instance.getValue();
    }

    // Host: the client copy takes every attribute of the server's entity.
    public void assignAllValues(AttributeMap other) {
        other.instances.forEach((attribute, instance) -> {
            AttributeInstance own = getInstance(attribute);
            if (own != null) {
                own.replaceFrom(instance);
            }
        });
    }
}
