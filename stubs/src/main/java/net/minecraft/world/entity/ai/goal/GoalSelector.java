// Stand-in for Minecraft's GoalSelector: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// A mob's goals by priority (lower first). A goal starts when it can be used and each of its flags is free or held
// by a lower-priority interruptable goal (which stops); running goals stop when they can no longer continue.
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        // Sorted by priority here, while Minecraft keeps goals in the order added, where a
        // lower-priority goal may start and be replaced in the same tick.
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    // A full tick updates which goals run and ticks them all; otherwise only those asking for every tick tick.
    public void tick(boolean full) {
        if (full) {
            for (WrappedGoal w : new ArrayList<>(goals)) {
                if (w.running && !w.goal.canContinueToUse()) {
                    stop(w);
                }
            }
            for (WrappedGoal w : new ArrayList<>(goals)) {
                if (!w.running && flagsFreeFor(w) && w.goal.canUse()) {
                    for (Goal.Flag flag : w.goal.getFlags()) {
                        WrappedGoal holder = lockedFlags.get(flag);
                        if (holder != null) {
                            stop(holder);
                        }
                        lockedFlags.put(flag, w);
                    }
                    w.running = true;
                    w.goal.start();
                }
            }
        }
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.running && (full || w.goal.requiresUpdateEveryTick())) {
                w.goal.tick();
            }
        }
    }

    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && (holder.priority <= w.priority || !holder.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.stop();
        lockedFlags.values().removeIf(holder -> holder == w);
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
