/*
 * Client-side driver for one hand animation at a time: startAnimation sets it, each client
 * pre-tick adds one to the timer, and each hand render feeds timer plus partial tick to the
 * animation. While HandAnimationScreen is open, its slider values are applied instead and the
 * animation is skipped, though the timer keeps advancing.
 */
package net.ap.lotm.util.animation.hand;

import com.mojang.blaze3d.vertex.PoseStack;

import net.ap.lotm.screen.util.HandAnimationScreen;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;

import org.joml.Quaternionf;

@EventBusSubscriber(modid = "lotm", value = Dist.CLIENT)
public class HandAnimationHandler {
    private static HandAnimation currentAnimation = null;
    private static int animationTimer = 0;

    @SubscribeEvent
    public static void onRenderHands(RenderHandEvent event) {
        Minecraft mc = Minecraft.getInstance();
        PoseStack poseStack = event.getPoseStack();

        if(mc.screen instanceof HandAnimationScreen screen) {
            poseStack.translate(screen.x, screen.y, screen.z);
            poseStack.scale(screen.scaleX, screen.scaleY, screen.scaleZ);
            // rotateAround turns the stack around the offset point, like the origin handling in
            // HandAnimation.handle.
            poseStack.rotateAround(new Quaternionf()
                    .rotateX(screen.rotationX)
                    .rotateY(screen.rotationY)
                    .rotateZ(screen.rotationZ), screen.offsetX, screen.offsetY, screen.offsetZ);
            return;
        }

        if(currentAnimation == null) return;

        // Cleared on the first render after the timer reaches the duration, so the last frame
        // drawn is duration minus one plus the partial tick.
        if(animationTimer >= currentAnimation.getDuration()) {
            animationTimer = 0;
            currentAnimation = null;
            return;
        }

        currentAnimation.handle(poseStack, animationTimer + event.getPartialTick());
    }

    @SubscribeEvent
    public static void onClientPreTick(ClientTickEvent.Pre event) {
        if(currentAnimation == null) return;

        animationTimer++;
    }

    public static void startAnimation(HandAnimation animation) {
        // A new animation replaces any running one and starts from zero.
        animationTimer = 0;
        currentAnimation = animation;
    }
}
