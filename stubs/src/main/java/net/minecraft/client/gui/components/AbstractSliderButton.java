// Stand-in for Minecraft's AbstractSliderButton: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// A slider: value is the handle's place from 0 (left) to 1 (right); a click moves the handle under the mouse.
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    protected void setValueFromMouse(double mouseX) {
        setValue((mouseX - (getX() + 4)) / (width - 8));
    }

    private void setValue(double value) {
        double old = this.value;
        this.value = Math.clamp(value, 0.0, 1.0);
        if (old != this.value) {
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.widget("slider \"" + getMessage().getString() + "\"", getX(), getY(), width, height,
                " handle at " + (getX() + (int) (value * (width - 8))) + (active ? "" : " inactive"));
    }
}
