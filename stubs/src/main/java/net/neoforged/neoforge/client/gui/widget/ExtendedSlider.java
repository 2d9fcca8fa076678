// Stand-in for NeoForge's ExtendedSlider: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.client.gui.widget;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

// A slider between minValue and maxValue in steps of stepSize (0 = any); shows prefix + value + suffix.
// A click puts the value under the mouse; a scroll moves it one step.
public class ExtendedSlider extends AbstractSliderButton {
    protected Component prefix;
    protected Component suffix;
    protected double minValue;
    protected double maxValue;
    protected double stepSize;
    protected boolean drawString;
    private final DecimalFormat format;

    public ExtendedSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
                          double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, Component.empty(), 0.0);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = Math.abs(stepSize);
        this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
        this.drawString = drawString;
        String pattern;
        if (this.stepSize == 0) {
            int digits = Math.min(precision, 4);
            pattern = digits > 0 ? "0." + "0".repeat(digits) : "0";
        } else if (this.stepSize == Math.floor(this.stepSize)) {
            pattern = "0";
        } else {
            pattern = Double.toString(this.stepSize).replaceAll("\\d", "0");
        }
        // Locale.ROOT always prints a '.' separator; NeoForge's slider uses the default locale,
        // which may print a comma.
        this.format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        updateMessage();
    }

    public double getValue() {
        return value * (maxValue - minValue) + minValue;
    }

    public String getValueString() {
        return format.format(getValue());
    }

    @Override
    protected void setValueFromMouse(double mouseX) {
        setSliderValue((mouseX - (getX() + 4)) / (width - 8));
    }

    protected void setSliderValue(double fraction) {
        double old = value;
        value = snapToNearest(fraction);
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!active || !visible || scrollY == 0) {
            return false;
        }
        double step = stepSize > 0 ? stepSize / Math.abs(maxValue - minValue) : 1.0 / (width - 8);
        setSliderValue(value + Math.signum(scrollY) * step);
        return true;
    }

    // The fraction (0..1) of the nearest allowed value to a fraction.
    private double snapToNearest(double fraction) {
        if (stepSize <= 0) {
            return Math.clamp(fraction, 0.0, 1.0);
        }
        double v = minValue + Math.clamp(fraction, 0.0, 1.0) * (maxValue - minValue);
        v = stepSize * Math.round(v / stepSize);
        v = Math.clamp(v, Math.min(minValue, maxValue), Math.max(minValue, maxValue));
        return (v - minValue) / (maxValue - minValue);
    }

    @Override
    protected void updateMessage() {
        // Prefix and suffix become plain strings here, dropping their styles; NeoForge appends
        // them as components.
        setMessage(drawString ? Component.literal(prefix.getString() + getValueString() + suffix.getString()) : Component.empty());
    }

    @Override
    protected void applyValue() {
    }
}
