/*
 * Static helpers for abilities: a cube around a point, the entities in a look-direction sweep that
 * have a clear line of sight, ids in the lotm namespace, server-side sounds, and swapping two
 * entities' positions.
 */
package net.ap.lotm.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LotmHelper {
    /**
     * size is half the side length, so size 2 gives a 4 by 4 by 4 box centred on pos.
     */
    public static AABB boxOf(Vec3 pos, float size) {
        return new AABB(pos.x - size, pos.y - size, pos.z - size, pos.x + size, pos.y + size, pos.z + size);
    }

    public static List<Entity> lineAoe(Level level, Player player, float range, float size) {
        List<Entity> hitEntities = new ArrayList<>();
        // The sweep is one axis-aligned box, the player's box stretched along the look vector by
        // range and grown by size on every side, so a diagonal look covers far more than a thin
        // line; the player is excluded.
        level.getEntities(player, player.getBoundingBox().expandTowards(player.getLookAngle().normalize().scale(range)).inflate(size)).forEach(e -> {
            // Ray from the player's eyes to each candidate's eyes; Fluid.ANY lets fluids block it
            // along with block collision shapes, and any hit drops the entity.
            BlockHitResult hitResult = level.clip(new ClipContext(player.getEyePosition(), e.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
            if(hitResult.getType() != HitResult.Type.MISS) return;
            hitEntities.add(e);
        });
        return hitEntities;
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("lotm", path);
    }

    public static void playAbilitySound(Level level, Vec3 pos, SoundEvent sound) {
        if(level.isClientSide) return;

        // Runs only on the server; a null player sends the sound to every nearby client, the
        // caster included, at volume 1 and pitch 1.
        level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS);
    }

    public static void playAbilitySound(Level level, Vec3 pos, SoundEvent sound, float pitch) {
        if(level.isClientSide) return;

        level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, 1, pitch);
    }

    public static void swapPositions(LivingEntity entity, LivingEntity other) {
        // Saved before the first teleport, since that teleport changes entity.position().
        Vec3 originalPos = entity.position();
        entity.teleportTo(other.getX(), other.getY(), other.getZ());
        other.teleportTo(originalPos.x, originalPos.y, originalPos.z);
    }
}
