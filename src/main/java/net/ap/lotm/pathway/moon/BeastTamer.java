/*
 * Defines the Beast Tamer abilities and four additive attribute modifiers. Strong Body keeps a
 * hidden night vision effect on the player. Tame raycasts for a living entity within a range that
 * grows with sequence power. If the entity is a TamableAnimal, the server tames it to the player,
 * plays growls at both entities and shows hearts. Any other hit resets the cooldown and sends an
 * error message from the server.
 */
package net.ap.lotm.pathway.moon;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;

public class BeastTamer {
    /**
     * Each modifier adds a flat amount (ADD_VALUE) and has its own id from LotmHelper.id.
     */
    private static final AttributeModifier ARMOR_MODIFIER = new AttributeModifier(LotmHelper.id("beast_tamer_armor"), 8, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("beast_tamer_damage"), 6, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("beast_tamer_speed"), 0.02d, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("beast_tamer_fall_distance"), 8, AttributeModifier.Operation.ADD_VALUE);

    public static final Ability STRONG_BODY = new PassiveAbility((ability, player) -> {
        // The effect lasts 220 ticks with the ambient flag, particles and icon all off. Night
        // vision flickers once 200 or fewer ticks remain, so the flicker never starts if the
        // effect is reapplied before then.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 220, 0, false, false, false));
    }, Component.literal("Strong Body"), Component.literal("Your body is stronger, reducing the damage you take while increasing your damage and speed!\nYour eyes are also stronger allowing you to see in the dark!"));

    public static final Ability TAME = new ActiveAbility((ability, entity) -> {
        if (!(entity instanceof Player player)) {
            return;
        }

        // The arm swing happens before the range check, so the player swings even when nothing is
        // hit.
        entity.swing(InteractionHand.MAIN_HAND);

        // Range is derived from sequence power with base 50 and step 10.
        int range = ability.scaleWithSequencePower(entity, 50, 10);
        Optional<LivingEntity> rayResult = ability.raycastEntity(entity, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);

        if (rayResult.isEmpty()) {
            // A miss returns here without resetting the cooldown, unlike a hit on a non-tamable
            // entity.
            return;
        }

        LivingEntity target = rayResult.get();

        // If the entity is tameable, we can tame it.
        if (target instanceof TamableAnimal tamable) {
            // Only the server tames, plays sounds and starts particles. Both sides still return
            // here, so the cooldown stays in effect.
            if (!entity.level().isClientSide) {

                tamable.tame(player);

                LotmHelper.playAbilitySound(entity.level(), target.getEyePosition(), SoundEvents.WOLF_GROWL);
                LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.WOLF_GROWL);

                ParticleGroupInstance.createInstance(MoonParticleGroups.MOON_TAME, target.getEyePosition());
            }
            return;
        }
        // This runs on both sides for a hit entity that cannot be tamed.
        ability.resetCooldown(entity);

        if (entity.level().isClientSide) {
            return;
        }

        // Sent only from the server, so the message appears once.
        entity.sendSystemMessage(Component.literal("Entity is not tamable!").withStyle(ChatFormatting.RED));

    }, 200, "VVVV", Component.literal("Tame"), Component.literal("You can tame entities by gazing at them!"));
}
