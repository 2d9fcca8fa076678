// Stand-in for blaze3d's PoseStack: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

// A stack of transforms; drawing code reads last().pose() to place what it records.
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
    }

    public void rotateAround(Quaternionf rotation, float x, float y, float z) {
        last().pose.rotateAround(rotation, x, y, z);
    }

    public void pushPose() {
        stack.push(new Pose(new Matrix4f(last().pose)));
    }

    public void popPose() {
        if (stack.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        stack.pop();
    }

    public Pose last() {
        return stack.peek();
    }

    /**
     * Minecraft's Pose also carries a normal matrix; this stub keeps only the pose.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }
    }
}
