/*
 * Holds two additive attribute modifiers, one for attack damage and one for movement speed, keyed
 * by ids built with LotmHelper.id.
 */
package net.ap.lotm.pathway.error;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Prometheus {

    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("prometheus_damage"), 2, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("prometheus_speed"), 0.005, AttributeModifier.Operation.ADD_VALUE);
}
