// Stand-in for NeoForge's RenderHandEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Game bus: before the first-person hand is drawn, with the pose it will be drawn with.
public class RenderHandEvent extends Event implements ICancellableEvent {
    private final PoseStack poseStack;
    private final float partialTick;

    public RenderHandEvent(PoseStack poseStack, float partialTick) {
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }
}
