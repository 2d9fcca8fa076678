/*
 * Declares passive abilities as PassiveAbility constants, each with a lambda taking the ability
 * and the entity, a name and a description. Three of them are built with a null action and carry
 * only their name and description here. The other two change the entity's motion or effects each
 * time their lambda runs.
 */
package net.ap.lotm.pathway.generic;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class GenericAbilities {
    public static final Ability AIR_SOAR = new PassiveAbility((ability, entity) -> {
        // Applies only while airborne, not elytra gliding, not swimming and not spectating;
        // creative flight is excluded next.
        if (entity.onGround() || entity.isFallFlying() || entity.isSwimming() || entity.isSpectator())
            return;
        if (entity instanceof Player player && player.getAbilities().flying)
            return;
        Vec3 motion = entity.getDeltaMovement();
        // Entities with boosted jumping get a smaller speed-up and a lower cap
        if (entity.hasEffect(MobEffects.JUMP) || entity.getAttribute(Attributes.JUMP_STRENGTH).getValue() > 0.45) {
            // A squared length under 4 means a speed below 2; each call multiplies the velocity by
            // 1.06, e.g. 1.5 becomes 1.59. The cap is checked before scaling, so 1.9 becomes
            // 2.014.
            if (motion.lengthSqr() < 4.0D) {
                entity.setDeltaMovement(motion.scale(1.06));
            }
            return;
        }
        // For other entities, speeds below 3 are scaled by 1.1, e.g. 2.9 becomes 3.19.
        if (motion.lengthSqr() < 9.0D) {
                entity.setDeltaMovement(motion.scale(1.1));
        }
    }, Component.literal("Air Soar"),
            Component.literal("You move faster in the air!")
    );

    public static final Ability FIRE_RESISTANCE = new PassiveAbility(null,
            Component.literal("Fire Resistance"),
            Component.literal("You are immune to fire damage!")
    );

    public static final Ability DIVINATION = new PassiveAbility(null,
            Component.literal("Divination"),
            Component.literal("Using a cane you can locate players!")
    );

    public static final Ability COMBAT_PROFICIENCY = new PassiveAbility(null,
            Component.literal("Combat Proficiency"),
            Component.literal("You are proficient at using weapons so you deal more damage with them!")
    );

    public static final Ability NIGHT_VISION = new PassiveAbility((ability, entity) -> {
        // Renewed before it runs down to 200 ticks: the game makes night vision with 200 or fewer flicker
        if (entity.hasEffect(MobEffects.NIGHT_VISION) && entity.getEffect(MobEffects.NIGHT_VISION).getDuration() > 220) return;
        // Lasts 400 ticks at amplifier 0; the three false flags make it non-ambient, with no
        // particles and no icon.
        entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false, false));
    }, Component.literal("Night Vision"),
            Component.literal("You have enhanced vision that lets you see in the dark!")
    );

}
