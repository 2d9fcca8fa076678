// Stand-in for NeoForge's RenderLevelStageEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

// Game bus: the world is being drawn this frame, posted once for each stage of the drawing (the stand-in has two).
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, DeltaTracker partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    // The stages of a frame, in order.
    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage();
        public static final Stage AFTER_PARTICLES = new Stage();

        private Stage() {
        }
    }
}
