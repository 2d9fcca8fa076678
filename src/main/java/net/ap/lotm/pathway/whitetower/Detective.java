/*
 * Defines the level-7 Detective sequence, built from the level-8 Student Of Ratiocination. It
 * raises divination strength to 4, adds four flat attribute bonuses and adds the generic combat
 * proficiency ability.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.generic.GenericAbilities;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Detective {
    /**
     * Each modifier uses ADD_VALUE, so it adds a flat amount to the base value: +2 attack damage,
     * +0.02 movement speed, +4 armor and +5 safe fall distance.
     */
    private static final AttributeModifier ATTACK_DAMAGE =
            new AttributeModifier(LotmHelper.id("detective_damage"), 2, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED =
            new AttributeModifier(LotmHelper.id("detective_speed"), 0.02, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier ARMOR =
            new AttributeModifier(LotmHelper.id("detective_armor"), 4, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE =
            new AttributeModifier(LotmHelper.id("detective_fall_distance"), 5, AttributeModifier.Operation.ADD_VALUE);

    /**
     * The modifier ids come from LotmHelper.id with fixed names, so each bonus keeps one identity.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(7)
            .setId("detective")
            .setName("Detective")
            .setPotionColor(0xffb7cba0)
            .copySequence(StudentOfRatiocination.INSTANCE.get())
            .setDivinationStrength(4)
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
            .addAttributeModifier(Attributes.ARMOR, ARMOR)
            .addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_DISTANCE)
            .addAbility(GenericAbilities.COMBAT_PROFICIENCY)
            .build();
}
