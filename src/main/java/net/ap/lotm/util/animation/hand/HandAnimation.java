/*
 * Keyframed hand animation: subclasses add keyframes in initialize, and handle turns a tick-based
 * lifetime into a 0-to-1 progress, finds the keyframe pair around it, and applies the eased,
 * interpolated translation, scale and rotation to the pose stack.
 */
package net.ap.lotm.util.animation.hand;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public abstract class HandAnimation {
    private int duration;
    private float progress;

    private List<HandAnimationKeyframe> keyframes = new ArrayList<>();

    /**
     * initialize runs from this constructor, before any subclass fields are assigned, so subclass
     * keyframe code cannot rely on them.
     */
    public HandAnimation(int duration) {
        this.duration = duration;

        initialize();
    }

    public abstract void initialize();

    public void handle(PoseStack poseStack, float lifetime) {
        progress = lifetime / duration;

        // Keyframes are scanned in insertion order, so they must be added with rising progress;
        // with fewer than two keyframes, or a progress outside every pair, nothing is applied.
        for(int i = 0; i < keyframes.size() - 1; i++) {
            HandAnimationKeyframe currentKeyframe = keyframes.get(i);
            HandAnimationKeyframe nextKeyframe = keyframes.get(i + 1);

            if(progress >= currentKeyframe.progress && progress <= nextKeyframe.progress) {
                float keyframeProgress = Mth.inverseLerp(progress, currentKeyframe.progress, nextKeyframe.progress);
                // Easing comes from the destination keyframe. Example: duration 20 and lifetime
                // 5.5 give progress 0.275, between keyframes 0 and 0.5, so keyframeProgress is
                // 0.55 before easing.
                keyframeProgress = (float) nextKeyframe.transformation.easing().apply(keyframeProgress);

                Vec3 pos = currentKeyframe.transformation.position().lerp(nextKeyframe.transformation.position(), keyframeProgress);
                Vec3 scale = currentKeyframe.transformation.scale().lerp(nextKeyframe.transformation.scale(), keyframeProgress);

                Quaternionf rotation = new Quaternionf(currentKeyframe.transformation.rotation().quaternion()).slerp(nextKeyframe.transformation.rotation().quaternion(), keyframeProgress);
                // The rotation origin comes from the current keyframe alone and is not
                // interpolated.
                Vec3 rotationOrigin = currentKeyframe.transformation.rotation().origin();

                poseStack.translate(pos.x, pos.y, pos.z);
                poseStack.scale((float) scale.x, (float) scale.y, (float) scale.z);

                // Moving to the origin, rotating and moving back turns the hand around that point
                // rather than the stack's origin.
                poseStack.translate(rotationOrigin.x, rotationOrigin.y, rotationOrigin.z);
                poseStack.mulPose(rotation);
                poseStack.translate(-rotationOrigin.x, -rotationOrigin.y, -rotationOrigin.z);

                break;
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public void addKeyframe(float progress, HandTransformation transformation) {
        keyframes.add(new HandAnimationKeyframe(progress, transformation));
    }

    public record HandAnimationKeyframe(float progress, HandTransformation transformation) {
    }

    public Vec3 one() {
        return new Vec3(1, 1, 1);
    }

    public HandTransformation.Rotation noRotation() {
        return new HandTransformation.Rotation(new Quaternionf(0, 0, 0, 1), new Vec3(0, 0, 0));
    }
}
