// Stand-in for NeoForge's RenderLevelStageEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

// Game bus: the world is being drawn this frame (the stand-in posts it once per frame).
public class RenderLevelStageEvent extends Event {
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(DeltaTracker partialTick) {
        this.partialTick = partialTick;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }
}
