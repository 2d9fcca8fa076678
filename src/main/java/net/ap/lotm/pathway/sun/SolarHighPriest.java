/*
 * Defines the Solar High Priest sequence from three abilities layered on Light Suppliant's
 * sequence. Holy Light Summoning and Fire of Light use the same raycast to pick a point. It is the
 * nearer of the first living entity or block along the look vector, falling back to the ray's end.
 * Holy Light Summoning burns and damages living entities in a narrow column after a scheduled
 * callback, while Fire of Light hits a small cube around the point at once. Cleave of Purification
 * is a continuous self-buff whose shown action is a swing, a sound and particles. Sounds,
 * particles and damage run only on the server.
 */
package net.ap.lotm.pathway.sun;

import java.util.List;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SolarHighPriest {
    /**
     * The range is scaleWithSequencePower with 30 and 10. The point is the entity hit if any, else
     * the ray's end. A block hit replaces it when no entity was hit or when the block is nearer.
     */
    public static final Ability HOLY_LIGHT_SUMMONING = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        int range = ability.scaleWithSequencePower(player, 30, 10);
        Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));
        HitResult hitResult = ProjectileUtil.getEntityHitResult(player.level(), player, player.getEyePosition(), endPos,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)), e -> e instanceof LivingEntity);
        Vec3 hitPos;
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            hitPos = endPos;
        } else {
            hitPos = hitResult.getLocation();
        }
        // The block ray uses collision shapes and stops at any fluid, so the beam cannot reach an
        // entity behind a wall or under water.
        BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(), endPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
                hitPos = blockHitResult.getLocation();
            } else if (hitResult.distanceTo(player) > blockHitResult.distanceTo(player)) {
                hitPos = blockHitResult.getLocation();
            }
        }
        if (!player.level().isClientSide) {
            LotmHelper.playAbilitySound(player.level(), hitPos, SoundEvents.ENCHANTMENT_TABLE_USE);
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.ENCHANTMENT_TABLE_USE);
            ParticleGroupInstance.createInstance(SunParticleGroups.HOLY_LIGHT_SUMMONING, hitPos);
            // The point passes through the scheduler and is cast back to Vec3, so the beam falls
            // where the marker particles spawned. The caster's eye position is read again when the
            // callback fires.
            LotmScheduler.schedule(25, hitPos, target -> {
                Vec3 pos = (Vec3) target;
                LotmHelper.playAbilitySound(player.level(), pos, SoundEvents.IRON_GOLEM_DAMAGE);
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.IRON_GOLEM_DAMAGE);
                LotmHelper.playAbilitySound(player.level(), pos, SoundEvents.GHAST_SHOOT);
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GHAST_SHOOT);
                // The column is 6 blocks wide and spans 3 below to 50 above the point; y=70 covers
                // 67 to 120. Each living entity but the caster burns 200 ticks (10 seconds) and
                // takes damage scaled with 10 and 6.
                AABB hitbox = new AABB(pos.x - 3, pos.y - 3, pos.z - 3, pos.x + 3, pos.y + 50, pos.z + 3);
                List<Entity> entities = player.level().getEntities(player, hitbox, e -> e instanceof LivingEntity);
                entities.forEach(e -> {
                    e.setRemainingFireTicks(200);
                    e.hurt(DamageTypeRegistry.purification(player), ability.scaleWithSequencePower(player, 10, 6));
                });
            });
        }
    }, 300, "ZZZZ", Component.literal("Holy Light Summoning"), Component
            .literal("Call down a beam of light from the sky where you are looking to deal damage!"), AbilityTriggerTypes.RAYCAST);

    /**
     * Targeting and range scaling match Holy Light Summoning, but the hit is applied immediately
     * rather than through the scheduler.
     */
    public static final Ability FIRE_OF_LIGHT = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        int range = ability.scaleWithSequencePower(player, 30, 10);
        Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));
        HitResult hitResult = ProjectileUtil.getEntityHitResult(player.level(), player, player.getEyePosition(), endPos,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)), e -> e instanceof LivingEntity);
        Vec3 hitPos;
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            hitPos = endPos;
        } else {
            hitPos = hitResult.getLocation();
        }
        BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(), endPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
                hitPos = blockHitResult.getLocation();
            } else if (hitResult.distanceTo(player) > blockHitResult.distanceTo(player)) {
                hitPos = blockHitResult.getLocation();
            }
        }
        if (!player.level().isClientSide) {
            LotmHelper.playAbilitySound(player.level(), hitPos, SoundEvents.GHAST_SHOOT);
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GHAST_SHOOT);
            ParticleGroupInstance.createInstance(SunParticleGroups.FIRE_OF_LIGHT, hitPos);
            // The cube is 8 blocks per side, centred on the point, so x=10 spans 6 to 14. Every
            // living entity inside but the caster burns 200 ticks and takes damage scaled with 8
            // and 6.
            AABB hitbox = new AABB(hitPos.x - 4, hitPos.y - 4, hitPos.z - 4, hitPos.x + 4, hitPos.y + 4, hitPos.z + 4);
            List<Entity> entities = player.level().getEntities(player, hitbox, e -> e instanceof LivingEntity);
            entities.forEach(e -> {
                e.setRemainingFireTicks(200);
                e.hurt(DamageTypeRegistry.purification(player), ability.scaleWithSequencePower(player, 8, 6));
            });
        }
    }, 200, "ZZZX", Component.literal("Fire of Light"), Component
            .literal("Create a burst of golden flames where you are looking!"), AbilityTriggerTypes.RAYCAST);

    /**
     * This lambda swings the arm, then returns early on the client. On the server it plays a sound
     * and spawns the fire particles at the caster's eyes.
     */
    public static final Ability CLEAVE_OF_PURIFICATION = new ContinuousAbility((ability, player) -> {
                player.swing(InteractionHand.MAIN_HAND);
                if (player.level().isClientSide) return;
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GHAST_SHOOT);
                ParticleGroupInstance.createInstance(SunParticleGroups.FIRE_OF_LIGHT, player.getEyePosition());
            }, null, null, 400, 200, "ZXXX", Component.literal("Cleave of Purification"),
            Component.literal("Imbue your attacks with purification and light to deal more damage! Deals more damage to the undead!"), AbilityTriggerTypes.SELF_BUFF);

    /**
     * Light Suppliant's sequence is fetched eagerly while this class initializes, and the three
     * abilities are added on top of it.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(7)
            .setId("solar_high_priest").setName("Solar High Priest").setPotionColor(-414677)
            .copySequence(LightSuppliant.INSTANCE.get())
            .addAbility(HOLY_LIGHT_SUMMONING).addAbility(FIRE_OF_LIGHT)
            .addAbility(CLEAVE_OF_PURIFICATION)
            .build();
}
