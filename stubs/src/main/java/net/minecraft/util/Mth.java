// Stand-in for Minecraft's Mth: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    // Where value lies between start (0) and end (1).
    public static float inverseLerp(float value, float start, float end) {
        return (value - start) / (end - start);
    }
}
