/*
 * Clown-tier abilities, each a static ActiveAbility built from a lambda, a cooldown value, a key
 * string, a name and a description. Each lambda checks isClientSide, so it runs on both logical
 * sides. Motion changes, swings and item removal happen before that check; sounds, particle
 * groups, projectiles and chat messages are only issued on the server side. The attribute
 * modifiers are flat ADD_VALUE bonuses keyed by mod-namespaced ids.
 */
package net.ap.lotm.pathway.fool;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class Clown {
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("clown_speed"), 0.04, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier JUMP_STRENGTH = new AttributeModifier(LotmHelper.id("clown_jump"), 0.2, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("clown_fall_distance"), 8.0, AttributeModifier.Operation.ADD_VALUE);
    public static final Ability CLOWN_DASH = new ActiveAbility((ability, player) -> {
        // Adds 1.5 times the look vector to the current velocity, so the dash stacks with existing
        // momentum rather than replacing it.
        Vec3 motion = player.getDeltaMovement().add(player.getLookAngle().scale(1.5));
        player.setDeltaMovement(motion);
        // Cap the vertical component of the dash
        if (motion.y * motion.y > 4)
            player.setDeltaMovement(motion.x, Math.copySign(2, motion.y), motion.z);


        // Velocity was already set above, so returning here still applies the dash on the client.
        if (player.level().isClientSide)
            return;

        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BAT_TAKEOFF, 1.5f);
        ParticleGroupInstance.createInstance(FoolParticleGroups.CLOWN_DASH, player.position());

    }, 120, "XXXX", Component.literal("Clown Dash"), Component.literal("Dash in the direction you are looking!"));
    public static final Ability THROW_PAPER = new ActiveAbility((ability, entity) -> {

        // Only players are handled, because the paper check and removal work on the player.
        if (!(entity instanceof Player player))
            return;

        if (ability.hasItem(Items.PAPER, 1, player)) {
            player.swing(InteractionHand.MAIN_HAND);
            Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(0.5));
            // The paper is removed before the client-side return, so the removal runs on both
            // sides.
            ability.removeItem(Items.PAPER, 1, player);
            if (player.level().isClientSide)
                return;

            // The knife starts at the eye and follows the look direction, while the air-cut effect
            // sits half a block ahead of the eye.
            LotmProjectile.createInstance(FoolProjectileTypes.PAPER_KNIFE, player, player.getEyePosition(), player.getLookAngle());
            ParticleGroupInstance.createInstance(FoolParticleGroups.AIR_CUT, pos);
        } else {
            // With no paper, ability.resetCooldown is called and the red message is sent only from
            // the server side.
            ability.resetCooldown(player);
            if (!player.level().isClientSide)
                player.sendSystemMessage(Component.literal("You do not have any paper!").withStyle(ChatFormatting.RED));
        }

    }, 60, "CCCC", Component.literal("Paper Knives"), Component.literal("Turn paper into a sharp knife and shoot it! (costs 1 paper)"));
    public static final Ability DOVE_ILLUSION = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        if (player.level().isClientSide)
            return;
        LotmProjectile.createInstance(FoolProjectileTypes.DOVE, player, player.getEyePosition(), player.getLookAngle());
    }, 150, "VVVV", Component.literal("Dove Illusions"), Component.literal("Create illusionary doves that give enemies nausea when looked at!"));
    public static final Ability DOUBLE_JUMP = new ActiveAbility((ability, player) -> {
        ability.getData(player);
        // Server side plays the sound and particles; the client replaces vertical velocity with
        // the jump-strength attribute value, cancelling any downward speed.
        if (!player.level().isClientSide) {


            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BAT_TAKEOFF, 1.5f);
            ParticleGroupInstance.createInstance(FoolParticleGroups.SECOND_JUMP, player.position());
        } else
            player.setDeltaMovement(player.getDeltaMovement().x,  player.getAttributeValue(Attributes.JUMP_STRENGTH), player.getDeltaMovement().z);
    }, 80, "ZZZZ", Component.literal("Double Jump"), Component.literal("Allows you double jump!"));
}
