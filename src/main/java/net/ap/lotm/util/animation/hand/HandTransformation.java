/*
 * Immutable keyframe pose: translation, scale, a rotation with the point it turns around, and the
 * easing used when moving into it.
 */
package net.ap.lotm.util.animation.hand;

import net.ap.lotm.particle.EasingTypes;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public record HandTransformation(Vec3 position, Vec3 scale, Rotation rotation, EasingTypes easing) {

    public record Rotation(Quaternionf quaternion, Vec3 origin) {}
}
