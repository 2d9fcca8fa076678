// Stand-in for Minecraft's Attribute: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    // The description id names the attribute in tooltips (not shown by the stand-in).
    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }
}
