// Stand-in for Minecraft's Tag: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    // Type ids as in the game's NBT: 1 byte, 3 int, 5 float, 8 string, 9 list, 10 compound.
    byte getId();

    Tag copy();

    // The value as text (a string tag's own text; other tags their SNBT form).
    default String getAsString() {
        return toString();
    }

    // Payload only (NbtIo writes the type id and name around it).
    void write(DataOutput out) throws IOException;
}
