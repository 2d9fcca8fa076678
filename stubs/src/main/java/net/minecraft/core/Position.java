// Stand-in for Minecraft's Position: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
