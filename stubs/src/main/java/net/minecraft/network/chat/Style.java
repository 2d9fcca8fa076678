// Stand-in for Minecraft's Style: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

// Immutable: a text colour (0xRRGGBB, or null for the default) and italic (null = inherit).
public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final Integer color;
    private final Boolean italic;

    private Style(Integer color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public Integer getColor() {
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, italic);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(formatting.getColor());
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.italic, italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : String.format("#%06X", color)) + ", italic=" + italic + "}";
    }
}
