// Stand-in for Minecraft's GameRenderer: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_SHADER = new ShaderInstance("position");

    public static ShaderInstance getPositionShader() {
        return POSITION_SHADER;
    }
}
