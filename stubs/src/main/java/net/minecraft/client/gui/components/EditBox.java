// Stand-in for Minecraft's EditBox: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// A one-line text field: typed characters go in while it has the focus (a click on it gives it the focus).
public class EditBox extends AbstractWidget {
    private String value = "";
    private final int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!active || !visible || !isFocused()) {
            return false;
        }
        if (codePoint >= ' ' && codePoint != 127 && codePoint != '\u00a7' && value.length() < maxLength) {
            value = value + codePoint;
        }
        return true;
    }

    // Backspace deletes the last character.
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!active || !visible || !isFocused()) {
            return false;
        }
        if (keyCode == 259 && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        }
        return keyCode == 259;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.widget("editbox \"" + value + "\"", getX(), getY(), width, height, isFocused() ? " focused" : "");
    }
}
