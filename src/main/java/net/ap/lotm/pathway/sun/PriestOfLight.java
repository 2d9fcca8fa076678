/*
 * Defines the Priest Of Light sequence as two abilities plus a Sequence built on Notary's. Light
 * of Holiness casts a ray along the player's look to find the nearer of the first living entity or
 * block. It marks that point with sound and particles, then a scheduled callback burns and damages
 * every living entity in a tall column over it. Purification Halo acts at once on undead around
 * the caster, curing zombie villagers and heavily damaging the rest. Static fields initialize in
 * textual order, so both abilities exist before INSTANCE adds them.
 */
package net.ap.lotm.pathway.sun;

import java.util.List;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class PriestOfLight {
    /**
     * The swing and both raycasts run on client and server, but only the server branch below plays
     * sounds, spawns particles and schedules damage. The range comes from scaleWithSequencePower
     * with 80 and 20, and endPos lies that many blocks from the eyes along the look vector.
     */
    public static final Ability LIGHT_OF_HOLINESS = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        int range = ability.scaleWithSequencePower(player, 80, 20);
        Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));
        // The search box is the player's box stretched along the whole ray, and only living
        // entities qualify. A null result means no entity was crossed, so the point falls back to
        // the ray's end.
        HitResult hitResult = ProjectileUtil.getEntityHitResult(player.level(), player, player.getEyePosition(), endPos,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)), e -> e instanceof LivingEntity);
        Vec3 hitPos;
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            hitPos = endPos;
        } else {
            hitPos = hitResult.getLocation();
        }
        // This block ray uses collision shapes and also stops at any fluid. A block hit wins when
        // there was no entity hit or when it is nearer than the entity, so the strike cannot land
        // behind a wall. Both distances come from the same HitResult.distanceTo, so the comparison
        // is consistent.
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
            ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_OF_HOLINESS, hitPos);
            // The point is handed to LotmScheduler and cast back to Vec3 in the callback, so the
            // strike lands where the marker particles appeared. The player's eye position is read
            // again when the callback runs.
            LotmScheduler.schedule(25, hitPos, target -> {
                Vec3 pos = (Vec3) target;
                LotmHelper.playAbilitySound(player.level(), pos, SoundEvents.IRON_GOLEM_DAMAGE);
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.IRON_GOLEM_DAMAGE);
                LotmHelper.playAbilitySound(player.level(), pos, SoundEvents.GHAST_SHOOT);
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GHAST_SHOOT);
                // The column is 16 blocks wide on x and z and runs from 8 below to 50 above the
                // point; a hit at y=64 covers y 56 to 114. getEntities leaves out the caster. Each
                // target burns for 300 ticks (15 seconds) and takes purification damage scaled
                // with 30 and 10.
                AABB hitbox = new AABB(pos.x - 8, pos.y - 8, pos.z - 8, pos.x + 8, pos.y + 50, pos.z + 8);
                List<Entity> entities = player.level().getEntities(player, hitbox, e -> e instanceof LivingEntity);
                entities.forEach(e -> {
                    e.setRemainingFireTicks(300);
                    e.hurt(DamageTypeRegistry.purification(player), ability.scaleWithSequencePower(player, 30, 10));
                });
            });
        }
    }, 900, "ZXZX", Component.literal("Light Of Holiness"), Component
            .literal("Call down a bigger and stronger version of Holy Light Summoning!"), AbilityTriggerTypes.RAYCAST);

    /**
     * On the server this gathers living entities tagged undead inside the box LotmHelper.boxOf
     * builds around the eyes with 8, leaving out the caster.
     */
    public static final Ability PURIFICATION_HALO = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        if (!player.level().isClientSide) {
            List<Entity> entities = player.level().getEntities(player,
                    LotmHelper.boxOf(player.getEyePosition(), 8), e -> e.getType().is(EntityTypeTags.UNDEAD) && e instanceof LivingEntity);
            entities.forEach(e -> {
                LivingEntity entity = (LivingEntity) e;
                // Zombie villagers are cured instead of hurt: convertTo replaces each with a
                // villager, and true keeps its equipment. Every other undead is hit for 80% of its
                // maximum health, so 20 max health requests 16 damage.
                if (entity instanceof ZombieVillager zombieVillager) {
                    LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED);
                    ParticleGroupInstance.createInstance(SunParticleGroups.FIRE_OF_LIGHT, entity.getEyePosition());
                    zombieVillager.convertTo(EntityType.VILLAGER, true);
                } else {
                    entity.hurt(DamageTypeRegistry.purification(player), (float) (entity.getMaxHealth() * 0.8));
                    LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED);
                    ParticleGroupInstance.createInstance(SunParticleGroups.FIRE_OF_LIGHT, entity.getEyePosition());
                }
            });
            // The halo's own sound and particles play at the caster even when no undead was found.
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED);
            ParticleGroupInstance.createInstance(SunParticleGroups.PURIFICATION_HALO, player.getEyePosition());
            ParticleGroupInstance.createInstance(SunParticleGroups.FIRE_OF_LIGHT, player.getEyePosition());
        }
    }, 1000, "VCCC", Component.literal("Purification Halo"),
            Component.literal("Create a halo of light to purify all undead creatures around you!"));

    /**
     * copySequence calls Notary.INSTANCE.get() while this class initializes, so Notary's sequence
     * is built first and the two abilities here are added to it.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(5)
            .setId("priest_of_light").setName("Priest Of Light").setPotionColor(-463526)
            .copySequence(Notary.INSTANCE.get())
            .addAbility(LIGHT_OF_HOLINESS).addAbility(PURIFICATION_HALO)
            .build();
}
