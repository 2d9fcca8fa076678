/*
 * Sample animation that starts and ends at the identity pose and, at the halfway point, rotates
 * the hand around (1.61, 10, 0.31), with IN_SINE easing throughout.
 */
package net.ap.lotm.util.animation.hand;

import net.ap.lotm.particle.EasingTypes;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class TestHandAnimation extends HandAnimation {

    public TestHandAnimation(int duration) {
        super(duration);
    }

    @Override
    public void initialize() {
        addKeyframe(0, new HandTransformation(Vec3.ZERO, one(), noRotation(), EasingTypes.IN_SINE));
        // Position and scale stay at identity here, so only the rotation changes over the
        // animation; the angles are radians.
        addKeyframe(0.5f, new HandTransformation(
                new Vec3(0, 0, 0),
                new Vec3(1, 1, 1),
                new HandTransformation.Rotation(
                        new Quaternionf()
                                .rotateX(0.33f)
                                .rotateY(10f)
                                .rotateZ(0.08f),
                        new Vec3(1.61, 10, 0.31)
                ),
                EasingTypes.IN_SINE
        ));
        addKeyframe(1, new HandTransformation(Vec3.ZERO, one(), noRotation(), EasingTypes.IN_SINE));
    }
}
