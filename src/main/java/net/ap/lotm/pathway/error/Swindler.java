/*
 * Swindler abilities. ELOQUENCE refreshes a hidden Hero of the Village effect whose amplifier
 * comes from the sequence scaling. SIDE_STEP adds a horizontal impulse of length 2 in the
 * direction the player is already moving horizontally. The velocity change runs on both client and
 * server, while the particle group and sound run only on the server.
 */
package net.ap.lotm.pathway.error;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;

public class Swindler {

    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("swindler_speed"), 0.01, AttributeModifier.Operation.ADD_VALUE);

    public static final Ability ELOQUENCE = new PassiveAbility((ability, player) -> {
        // The effect lasts 10 ticks and is ambient false, visible false and icon false, so it
        // shows no particles or icon; the amplifier is zero-based, so 1 means level II.
        player.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 10, ability.scaleWithSequencePower(player, 2, 1), false, false, false));
    }, Component.literal("Eloquence"), Component.literal("Your eloquence makes you a great bargainer!"));

    public static final Ability SIDE_STEP = new ActiveAbility((ability, player) -> {
        Vec3 motion = player.getDeltaMovement();
        double x = motion.x;
        double z = motion.z;
        // For example, motion (0.3, y, 0.4) gives magnitude 0.5, unit direction (0.6, 0.8), and an
        // added impulse of (1.2, 0, 1.6).
        double magnitude = Math.sqrt(x*x+z*z);
        // standing still has no direction to dash in
        double xMotion = magnitude == 0 ? 0 : x / magnitude;
        double zMotion = magnitude == 0 ? 0 : z / magnitude;
        // The impulse is added to the existing motion, and vertical speed is left unchanged.
        player.setDeltaMovement(motion.add(xMotion*2, 0, zMotion*2));
        // The velocity is set before this return so the client moves at once; the effects are
        // created only by the server.
        if (player.level().isClientSide) return;
        ParticleGroupInstance.createInstance(ErrorParticleGroups.PICK_POCKET, player.position());
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BAT_TAKEOFF);
    }, 150, "VVVV", Component.literal("Side Step"), Component.literal("Dash based on your movement direction!"));
}
