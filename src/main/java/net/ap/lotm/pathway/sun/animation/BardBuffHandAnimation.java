/*
 * Defines a hand animation with three keyframes, all eased with IN_SINE. At positions 0 and 1 the
 * hand has zero offset, unit scale and no rotation. At 0.5 it is turned 0.41 radians about the Y
 * axis, so the hand swings out and back once over the given duration.
 */
package net.ap.lotm.pathway.sun.animation;

import net.ap.lotm.particle.EasingTypes;
import net.ap.lotm.util.animation.hand.HandAnimation;
import net.ap.lotm.util.animation.hand.HandTransformation;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class BardBuffHandAnimation extends HandAnimation {

    public BardBuffHandAnimation(int duration) {
        super(duration);
    }

    @Override
    public void initialize() {
        addKeyframe(0, new HandTransformation(
                Vec3.ZERO, one(), noRotation(), EasingTypes.IN_SINE
        ));
        addKeyframe(0.5F, new HandTransformation(
                new Vec3(0, 0, 0), new Vec3(1, 1, 1), new HandTransformation.Rotation(new Quaternionf().rotateX(0).rotateY(0.41F).rotateZ(0), new Vec3(0, 0, 0)), EasingTypes.IN_SINE
        ));
        addKeyframe(1, new HandTransformation(
                Vec3.ZERO, one(), noRotation(), EasingTypes.IN_SINE
        ));
    }
}
