// Stand-in for Minecraft's LootContext: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

// Where a loot table is rolled: the level and the random source the rolls use.
public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;

    public LootContext(ServerLevel level, RandomSource random) {
        this.level = level;
        this.random = random;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }
}
