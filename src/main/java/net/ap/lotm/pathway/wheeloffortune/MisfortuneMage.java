/*
 * Defines the Misfortune Mage sequence (number 4), built on Winner, and adds four flat attribute
 * bonuses and two abilities. Misfortune Field is a continuous ability whose start callback plays a
 * sound and particles at the user. Its second callback gives every other living entity in a box
 * around the user Misfortune and, if the entity has no calamity, a random one. Blessing spends 25
 * of the stored "monster_luck_control" value to remove Misfortune from an aimed-at entity and
 * grant or strengthen Luck. Every failure path calls resetCooldown before returning.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MisfortuneMage {

    /**
     * Flat ADD_VALUE modifiers with fixed ids. Vanilla keys modifiers on one attribute by id, so
     * these ids must stay distinct from other modifiers on the same attributes.
     */
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("misfortune_mage_damage"),
            2.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("misfortune_mage_speed"),
            0.02D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier ARMOR = new AttributeModifier(LotmHelper.id("misfortune_mage_armor"),
            6.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("misfortune_mage_fall_distance"),
            5.0D, AttributeModifier.Operation.ADD_VALUE);

    public static final Ability MISFORTUNE_FIELD = new ContinuousAbility((a, e) -> {
        e.swing(InteractionHand.MAIN_HAND);

        if(e.level().isClientSide) return;

        LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.WARDEN_SONIC_BOOM);
        ParticleGroupInstance.createInstance(MonsterParticleGroups.MISFORTUNE_FIELD, e.getEyePosition());
    }, null, (a, e) -> {
        if(e.level().isClientSide) return;

        Vec3 pos = e.getEyePosition();
        // The box is 40 blocks wide and deep and 20 tall, centred on the user's eyes.
        AABB hitbox = new AABB(pos.x - 20, pos.y - 10, pos.z - 20,
                pos.x + 20, pos.y + 10, pos.z + 20);

        // Passing e as the excluded entity leaves the user out. Every other living entity inside
        // is affected, with no distinction between friend and foe.
        e.level().getEntities(e, hitbox, entity -> entity instanceof LivingEntity).forEach(enemyEntity -> {
            LivingEntity enemy = (LivingEntity) enemyEntity;

            LotmHelper.playAbilitySound(enemy.level(), enemy.getEyePosition(), SoundEvents.WARDEN_SONIC_BOOM);

            // Amplifier 9 (level X) for 20 seconds.
            MobEffectInstance misfortune = new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 20 * 20, 9);
            enemy.addEffect(misfortune);

            // Guarded by CalamityHandler.hasCalamity so that repeated runs do not start a second
            // calamity on an entity that already has one.
            if(!CalamityHandler.hasCalamity(enemy))
                CalamityHandler.triggerRandomCalamity(enemy, enemy.level());
        });
    }, 50 * 20, 10, "ZXXX", Component.literal("Misfortune Field"),
            Component.literal("Create a field of misfortune that triggers calamities on entities inside it and gives" +
                    " them misfortune!"));

    public static final Ability BLESSING = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);

        ILotmData data = a.getData(p);
        CompoundTag abilityData = data.getAbilityData();
        // CompoundTag.getInt returns 0 for a missing key, so a player who has never stored luck is
        // refused.
        if(abilityData.getInt("monster_luck_control") < 25) {
            if(!p.level().isClientSide) p.sendSystemMessage(Component.literal("Not enough luck stored!")
                    .withStyle(ChatFormatting.RED));
            a.resetCooldown(p);
            return;
        }

        int range = a.scaleWithSequencePower(p, 50, 10);
        Vec3 endPos = p.getEyePosition().add(p.getLookAngle().scale(range));

        // Returns the closest living entity whose box the eye-to-endPos segment crosses. The
        // candidates come from the user's bounding box stretched along the look vector.
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(p.level(), p, p.getEyePosition(), endPos,
                p.getBoundingBox().expandTowards(p.getLookAngle().scale(range)), (entity -> entity instanceof LivingEntity));

        if(hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            if(!p.level().isClientSide) p.sendSystemMessage(Component.literal("No entity found!")
                    .withStyle(ChatFormatting.RED));

            a.resetCooldown(p);
            return;
        }

        // Reject the target if a block is closer than the entity
        BlockHitResult blockHitResult = p.level().clip(new ClipContext(p.getEyePosition(), endPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, p));

        if(blockHitResult.getType() != HitResult.Type.MISS) {
            if(hitResult.getType() == HitResult.Type.MISS) {
                if(!p.level().isClientSide) p.sendSystemMessage(Component.literal("No entity found!")
                        .withStyle(ChatFormatting.RED));

                a.resetCooldown(p);
                return;
            }

            // For example, an entity 12 blocks away behind a wall at 8 blocks is rejected, while
            // an entity at 5 blocks with the same wall proceeds.
            if (hitResult.distanceTo(p) > blockHitResult.distanceTo(p)) {
                if(!p.level().isClientSide) p.sendSystemMessage(Component.literal("No entity found!")
                        .withStyle(ChatFormatting.RED));

                a.resetCooldown(p);
                return;
            }
        }

        // Effects change only on the server, but the deduction below runs on both sides, so each
        // side's ability data drops by 25.
        if(!p.level().isClientSide) {
            LivingEntity target = (LivingEntity) hitResult.getEntity();

            LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.BEACON_ACTIVATE);
            LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.BEACON_ACTIVATE);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.LUCK_BOOST, target.position());

            if(target.hasEffect(MobEffectRegistry.MISFORTUNE))
                target.removeEffect(MobEffectRegistry.MISFORTUNE);

            // An existing Luck is replaced by one 20 seconds longer and one level higher. For
            // example, amplifier 2 with 300 ticks left becomes amplifier 3 with 700 ticks. A
            // target without Luck gets 40 seconds at a sequence-scaled level.
            if(target.hasEffect(MobEffectRegistry.LUCK)) {
                MobEffectInstance effect = target.getEffect(MobEffectRegistry.LUCK);
                target.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, effect.getDuration() + 20 * 20,
                        effect.getAmplifier() + 1));
            } else {
                target.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 40 * 20,
                        a.scaleWithSequencePower(p, 0, 1)));
            }
        }

        // The check at the top guarantees the stored value is at least 25, so this subtraction
        // never goes below zero. The value is written back through setAbilityData.
        abilityData.putInt("monster_luck_control", abilityData.getInt("monster_luck_control") - 25);
        data.setAbilityData(abilityData);
    }, 10 * 20, "VCCC", Component.literal("Blessing"),
            Component.literal("Use 25 stored luck to boost the luck of the entity you are looking at!"));

    /**
     * Reading Winner.INSTANCE forces the Winner class to initialize first. The modifier fields are
     * declared above, so they are already set when they are passed here.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(4)
            .setId("misfortune_mage")
            .setName("Misfortune Mage")
            .setPotionColor(0xff393d43)
            .copySequence(Winner.INSTANCE.get())
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
            .addAttributeModifier(Attributes.ARMOR, ARMOR)
            .addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_DISTANCE)
            .addAbility(BLESSING)
            .addAbility(MISFORTUNE_FIELD)
            .build();
}
