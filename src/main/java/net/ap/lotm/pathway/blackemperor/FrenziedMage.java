/*
 * Defines the five abilities of sequence 3 of this pathway and registers them into a Sequence that
 * starts from EarlOfTheFallen's. Gigantify adds a fixed set of transient attribute modifiers in
 * its start callback and removes the same set in its end callback. The other four act once per
 * use. Space, Gravity and Damage return early on the client, so teleports, damage, gravity changes
 * and projectiles happen server-side only. Frenzied Hotbar raycasts on both sides and gates only
 * its chat message.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;

public class FrenziedMage {
    /**
     * Fixed ids make addOrUpdateTransientModifier replace rather than stack on repeated
     * activations, and let removeModifier find them again. ADD_VALUE adds the amount straight onto
     * the attribute, e.g. +5 scale.
     */
    private final static AttributeModifier SCALE_MODIFIER = new AttributeModifier(LotmHelper.id("frenzied_mage_scale"), 5, AttributeModifier.Operation.ADD_VALUE);
    private final static AttributeModifier STRENGTH_MODIFIER = new AttributeModifier(LotmHelper.id("frenzied_mage_strength"), 40, AttributeModifier.Operation.ADD_VALUE);
    /**
     * Used for both entity and block interaction range; each attribute holds its own modifier map,
     * so one object serves both.
     */
    private final static AttributeModifier RANGE_MODIFIER = new AttributeModifier(LotmHelper.id("frenzied_mage_range"), 15, AttributeModifier.Operation.ADD_VALUE);
    private final static AttributeModifier STEP_MODIFIER = new AttributeModifier(LotmHelper.id("frenzied_mage_step"), 5, AttributeModifier.Operation.ADD_VALUE);
    private final static AttributeModifier SPEED_MODIFIER = new AttributeModifier(LotmHelper.id("frenzied_mage_speed"), 0.2, AttributeModifier.Operation.ADD_VALUE);
    /**
     * Only the id is fixed here because every target gets a freshly rolled amount; the id lets the
     * scheduled cleanup remove it without keeping the modifier object.
     */
    private static final ResourceLocation GRAVITY_MODIFIER_ID = LotmHelper.id("frenzied_mage_gravity");

    public static final Ability GIGANTIFY = new ContinuousAbility(
            (a, e) -> {
                // Transient modifiers are not saved with the entity, so a save during the ability
                // does not leave the entity permanently enlarged.
                e.getAttribute(Attributes.SCALE).addOrUpdateTransientModifier(SCALE_MODIFIER);
                e.getAttribute(Attributes.ATTACK_DAMAGE).addOrUpdateTransientModifier(STRENGTH_MODIFIER);
                e.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).addOrUpdateTransientModifier(RANGE_MODIFIER);
                e.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).addOrUpdateTransientModifier(RANGE_MODIFIER);
                e.getAttribute(Attributes.STEP_HEIGHT).addOrUpdateTransientModifier(STEP_MODIFIER);
                e.getAttribute(Attributes.MOVEMENT_SPEED).addOrUpdateTransientModifier(SPEED_MODIFIER);
            },
            null,
            (a, e) -> {
                // Removal must mirror the six additions exactly; any attribute left out here would
                // keep its bonus after the ability ends.
                e.getAttribute(Attributes.SCALE).removeModifier(SCALE_MODIFIER);
                e.getAttribute(Attributes.ATTACK_DAMAGE).removeModifier(STRENGTH_MODIFIER);
                e.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).removeModifier(RANGE_MODIFIER);
                e.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).removeModifier(RANGE_MODIFIER);
                e.getAttribute(Attributes.STEP_HEIGHT).removeModifier(STEP_MODIFIER);
                e.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(SPEED_MODIFIER);
            }
            , 600, 100, "XXXZ", Component.literal("Gigantify"), Component.literal("Makes you bigger for 5 seconds!")
    );

    public static final Ability FRENZIED_SPACE = new ActiveAbility(
            (a, e) -> {
                var pos = e.position();
                var random = e.getRandom();
                int range = 12;
                if(e.level().isClientSide) return;
                ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.FRENZIED_CUT, pos);
                // The caster is passed as the excluded entity, so only other living entities
                // inside the box around the captured position are affected.
                e.level().getEntities(e, LotmHelper.boxOf(pos, range), target -> target instanceof LivingEntity)
                        .forEach(target -> {
                            LivingEntity enemy = (LivingEntity) target;
                            // nextInt(24) yields 0..23, so subtracting range offsets x and z by
                            // -12..11 around the caster's position read before any teleport; e.g.
                            // a roll of 5 lands the target 7 blocks toward negative. Y stays at
                            // the caster's height, and every target scatters around the same
                            // origin.
                            enemy.teleportTo((pos.x + random.nextInt(range * 2)) - range, pos.y, (pos.z + random.nextInt(range * 2)) - range);
                            enemy.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 1));
                            // Damage uses the registry's purification source built from the
                            // caster, so the caster is credited for the 10 points.
                            enemy.hurt(DamageTypeRegistry.purification(e), 10f);
                        });
            }, 600, "XXXC", Component.literal("Frenzied Space"), Component.literal("Makes all enemies around you go teleport to a random location, causing them all to get nausea!")
    );

    public static final Ability FRENZIED_GRAVITY = new ActiveAbility(
            (a, e) -> {
                if(e.level().isClientSide) return;
                ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.FRENZIED_PROJECTILE, e.position());
                e.level().getEntities(e, LotmHelper.boxOf(e.position(), 12), target -> target instanceof LivingEntity)
                        .forEach(target -> {
                            var enemy = (LivingEntity) target;
                            // nextFloat is in [0,1), so the added gravity lies in (-0.2, 0]; a
                            // roll of 0.5 gives -0.1. Each target rolls its own amount.
                            var gravityAttributeModifier = new AttributeModifier(GRAVITY_MODIFIER_ID, e.getRandom().nextFloat() * (-0.2f), AttributeModifier.Operation.ADD_VALUE);
                            enemy.getAttribute(Attributes.GRAVITY).addOrUpdateTransientModifier(gravityAttributeModifier);
                            // After 60 scheduler units the modifier is removed by id; the callback
                            // gets the scheduled object back and casts it to LivingEntity.
                            LotmScheduler.schedule(60, target, tObject -> {
                                var t = (LivingEntity) tObject;
                                t.getAttribute(Attributes.GRAVITY).removeModifier(GRAVITY_MODIFIER_ID);
                            });
                        });
            }, 600, "XXXV", Component.literal("Frenzied Gravity"), Component.literal("Randomizes all gravity within a specific area, causing all entities to receive a random gravitational force")
    );

    public static final Ability FRENZIED_DAMAGE = new ActiveAbility(
            (a, e) -> {
                if(e.level().isClientSide) return;
                // All of the damage-randomizing behavior lives in the FRENZY_DAMAGE projectile,
                // launched from the eyes along the look direction; this lambda only spawns it.
                LotmProjectile.createInstance(BlackEmperorProjectiles.FRENZY_DAMAGE, e, e.getEyePosition(), e.getLookAngle());
            }, 500, "XXZC", Component.literal("Frenzied Damage"), Component.literal("Randomizes all damage within a specific area, causing everything (not including you) to deal 10-100% damage")
    );

    public static final Ability FRENZIED_HOTBAR = new ActiveAbility(
            (a, e) -> {
                // The raycast runs on both sides so each picks the same branch; an empty result
                // ends the use with nothing else done.
                final var hitResult = a.raycastEntity(e, 80, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
                if(hitResult.isEmpty()) return;
                final var target = hitResult.get();
                e.swing(InteractionHand.MAIN_HAND);
                if(target instanceof Player player) BlackEmperorUtil.shuffleHotbar(player);
                else {
                    // A target that is not a player resets the cooldown, so the failed use costs
                    // nothing; the message is sent only from the server side.
                    a.resetCooldown(e);
                    if(!e.level().isClientSide) e.sendSystemMessage(Component.literal("Entity does not have an inventory!").withStyle(ChatFormatting.RED));
                }
            }, 600, "CXCX", Component.literal("Frenzied Hotbar"),
            Component.literal("Shuffle the hotbar of the entity you are looking at!")
    );

    /**
     * Level 3 builder; copySequence takes EarlOfTheFallen's built sequence via get() before this
     * sequence's five abilities are added.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(3)
            .setId("frenzied_mage")
            .setName("Frenzied Mage")
            .setPotionColor(0xFF05AF8A)
            .copySequence(EarlOfTheFallen.INSTANCE.get())
            .addAbility(GIGANTIFY)
            .addAbility(FRENZIED_SPACE)
            .addAbility(FRENZIED_GRAVITY)
            .addAbility(FRENZIED_DAMAGE)
            .addAbility(FRENZIED_HOTBAR)
            .build();
}
