// Stand-in for NeoForge's Dist: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
