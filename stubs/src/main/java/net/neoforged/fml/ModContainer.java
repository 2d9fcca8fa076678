// Stand-in for NeoForge's ModContainer: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.fml;

// What the loader knows of a mod; the lotm mod takes it in its constructor and asks nothing of it.
public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    @Override
    public String toString() {
        return modId;
    }
}
