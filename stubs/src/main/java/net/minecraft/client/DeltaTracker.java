// Stand-in for Minecraft's DeltaTracker: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

public interface DeltaTracker {
    // The stand-in draws one frame per tick, at the tick: no time has passed since it.
    DeltaTracker ZERO = new DefaultValue(0.0F);

    float getGameTimeDeltaTicks();

    record DefaultValue(float value) implements DeltaTracker {
        @Override
        public float getGameTimeDeltaTicks() {
            return value;
        }
    }
}
