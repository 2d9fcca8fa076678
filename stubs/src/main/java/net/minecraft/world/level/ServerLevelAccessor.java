// Stand-in for Minecraft's ServerLevelAccessor: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
