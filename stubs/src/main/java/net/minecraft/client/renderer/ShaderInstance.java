// Stand-in for Minecraft's ShaderInstance: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.renderer;

// A shader program, by name (the stand-in compiles none).
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
