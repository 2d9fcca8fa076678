/*
 * Defines four flat bonuses for the Hunter sequence: armor, attack damage, movement speed and safe
 * fall distance. Each one uses ADD_VALUE, so its amount is added to the attribute's base value
 * before any multiplying modifiers apply. For example, 0.03 added to a player's 0.1 base walking
 * speed is a large gain.
 */
package net.ap.lotm.pathway.redpriest;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Hunter {


    // Base Attributes
    private static final AttributeModifier ARMOR_MODIFIER = new AttributeModifier(LotmHelper.id("hunter_armor"), 10,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("hunter_damage"), 8,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("hunter_speed"), 0.03,
            AttributeModifier.Operation.ADD_VALUE);

    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("hunter_fall_distance"), 10,
            AttributeModifier.Operation.ADD_VALUE);

}
