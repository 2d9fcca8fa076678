// Stand-in for Minecraft's LevelAccessor: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
