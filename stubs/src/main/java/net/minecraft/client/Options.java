// Stand-in for Minecraft's Options: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    // The key mappings listed in the controls (vanilla + those registered through RegisterKeyMappingsEvent).
    public KeyMapping[] keyMappings = {keyJump};
    public boolean hideGui;
}
