// Stand-in for Minecraft's InputConstants: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.blaze3d.platform;

// GLFW key codes of the keys the mod binds (letters are their ASCII upper case, as in GLFW).
public class InputConstants {
    public static final int KEY_C = 67, KEY_K = 75, KEY_R = 82, KEY_V = 86, KEY_X = 88, KEY_Z = 90;
    public static final int KEY_SPACE = 32;
    public static final int KEY_LBRACKET = 91;
    public static final int KEY_RBRACKET = 93;
}
