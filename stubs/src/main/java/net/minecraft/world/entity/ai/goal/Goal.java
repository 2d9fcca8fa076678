// Stand-in for Minecraft's Goal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

// One behaviour of a mob; goals sharing a flag (move, look, jump, target) run one at a time, by priority.
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    // Whether tick() runs every tick (else every other tick).
    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
