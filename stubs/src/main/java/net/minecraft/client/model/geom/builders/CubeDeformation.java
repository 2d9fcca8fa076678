// Stand-in for Minecraft's CubeDeformation: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.model.geom.builders;

// How much a box grows on each side.
public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    public CubeDeformation extend(float more) {
        return new CubeDeformation(grow + more);
    }
}
