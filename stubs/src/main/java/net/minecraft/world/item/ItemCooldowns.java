// Stand-in for Minecraft's ItemCooldowns: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Per-item cooldowns of a player, in ticks; the player's tick calls tick().
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0) > 0;
    }

    // Fraction of the cooldown still to run (0 when none).
    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) {
            return 0;
        }
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTick);
        return total <= 0 ? 0 : Math.max(0, Math.min(1, left / total));
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
