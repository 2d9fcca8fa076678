// Stand-in for Minecraft's InteractionResult: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
