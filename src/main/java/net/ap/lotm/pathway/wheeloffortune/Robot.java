/*
 * Defines a sequence that starts as a copy of Monster's sequence, then adds flat stat bonuses and
 * divination on top. INSTANCE is built when the class initializes. That build calls
 * Monster.INSTANCE.get() at that moment, so Monster's sequence must be buildable first.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.generic.GenericAbilities;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Robot {
    /**
     * Each modifier uses ADD_VALUE, so it adds a fixed amount to the attribute: 4 attack damage,
     * 0.01 movement speed, 10 armor and 5 safe fall distance. Each one gets its own id from
     * LotmHelper.id.
     */
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("robot_damage"), 4D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("robot_speed"), 0.01D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier ARMOR = new AttributeModifier(LotmHelper.id("robot_armor"), 10D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("robot_fall_distance"), 5D, AttributeModifier.Operation.ADD_VALUE);

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(8)
            .setId("robot")
            .setName("Robot")
            .setPotionColor(0xFFC2A28B)
            .copySequence(Monster.INSTANCE.get())
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
            .addAttributeModifier(Attributes.ARMOR, ARMOR)
            .addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_DISTANCE)
            .addAbility(GenericAbilities.DIVINATION)
            .setDivinationStrength(4)
            .setAntiDivinationStrength(4)
            .build();
}
