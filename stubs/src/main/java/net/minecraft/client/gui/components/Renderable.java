// Stand-in for Minecraft's Renderable: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
