// Stand-in for Minecraft's InputConstants: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.blaze3d.platform;

// GLFW key codes of the keys the mod binds (letters are their ASCII upper case, as in GLFW).
public class InputConstants {
    public static final int KEY_A = 65, KEY_B = 66, KEY_C = 67, KEY_D = 68, KEY_E = 69, KEY_F = 70, KEY_G = 71,
            KEY_H = 72, KEY_I = 73, KEY_J = 74, KEY_K = 75, KEY_L = 76, KEY_M = 77, KEY_N = 78, KEY_O = 79,
            KEY_P = 80, KEY_Q = 81, KEY_R = 82, KEY_S = 83, KEY_T = 84, KEY_U = 85, KEY_V = 86, KEY_W = 87,
            KEY_X = 88, KEY_Y = 89, KEY_Z = 90;
    public static final int KEY_SPACE = 32;
    public static final int KEY_LBRACKET = 91;
    public static final int KEY_RBRACKET = 93;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_LSHIFT = 340;
}
