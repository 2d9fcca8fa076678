// Stand-in for Minecraft's NumericTag: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() {
        // Truncates -1.5f to -1; the game floors it.
        return getAsNumber().intValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    @Override
    public String getAsString() {
        return getAsNumber().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }
}
