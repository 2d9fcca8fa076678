/*
 * Declares three flat attribute modifiers with their own ids: +3 attack damage, +0.01 movement
 * speed and +4 safe fall distance, each double or triple the matching HarvestPriest value.
 */
package net.ap.lotm.pathway.mother;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Planter {
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(
            LotmHelper.id("planter_damage"), 3, AttributeModifier.Operation.ADD_VALUE
    );

    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(
            LotmHelper.id("planter_speed"), 0.01, AttributeModifier.Operation.ADD_VALUE
    );

    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(
            LotmHelper.id("planter_fall_distance"), 4, AttributeModifier.Operation.ADD_VALUE
    );
}
