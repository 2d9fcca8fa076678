// Stand-in for Minecraft's SoundSource: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL,
    PLAYERS
}
