/*
 * Checks the mod's effects on entities in a running world, giving each by command and reading
 * health, positions or the printed lines. Disease must hurt without killing, Anti Motion must hold
 * a chasing zombie still, Frenzy must turn it back and Panic must push the player. chasingZombie
 * waits until a zombie has a target, so movement is measured only while it chases the player. The
 * chaos test waits for its calamity to end, so none is left over for the next test.
 */
package net.ap.lotm;

import java.util.List;

import net.ap.lotm.pathway.wheeloffortune.CalamityHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EffectsTest extends GameTest {
    @Test
    void diseaseHurtsOverTimeButNeverKills() {
        List<String> out = play("/effect give Dev lotm:disease 10", "tick 60");
        // Disease without an amplifier hurts for 1.0 as magic damage within the first 60 ticks.
        assertShown(out, "[hurt] Dev 1.0 by minecraft:magic");
        assertTrue(player().getHealth() < 20);

        // Even at amplifier 4 for 200 ticks the player is left at 1 to 2 health.
        play("/effect give Dev lotm:disease 60 4", "tick 200");
        assertTrue(player().isAlive());
        assertTrue(player().getHealth() >= 1 && player().getHealth() <= 2);
    }

    @Test
    void antiMotionHoldsAMobInPlace() {
        Mob frozen = chasingZombie(0, 8);
        Mob free = chasingZombie(4, 8);
        double z = frozen.getZ();
        Vec3 freeStart = free.position();
        play("/effect give " + frozen.getUUID() + " lotm:anti_motion 10", "tick 20");
        // The held zombie's z must stay within 0.01 of where it was, while its free neighbour
        // walks more than a block.
        assertEquals(z, frozen.getZ(), 0.01);
        assertTrue(free.position().distanceTo(freeStart) > 1, "a zombie without the effect walks on to the player");
    }

    @Test
    void frenzyMakesAMobMoveBackwards() {
        Mob zombie = chasingZombie(0, 8);
        double distance = zombie.distanceTo(player());
        play("/effect give " + zombie.getUUID() + " lotm:frenzy 10", "tick 20");
        // The zombie must end more than a block farther from the player than it started.
        assertTrue(zombie.distanceTo(player()) > distance + 1, "the zombie moves away from the player it chases: " + zombie.distanceTo(player()));
    }

    // A zombie notices the player at a random time, and may stroll off in any direction before: wait until it chases him
    private static Mob chasingZombie(double x, double z) {
        Mob zombie = (Mob) summon("minecraft:zombie", x, 0, z);
        // This waits at most 400 ticks and returns the zombie even if it never found a target.
        for (int i = 0; i < 400 && zombie.getTarget() == null; i++) {
            play("tick");
        }
        return zombie;
    }

    @Test
    void panicPushesThePlayerAround() {
        play("/effect give Dev lotm:panic 5");
        // the pushes go in random directions and may bring the player back: look at the farthest point
        double farthest = 0;
        for (int i = 0; i < 30; i++) {
            play("tick");
            // Math.hypot of x and z is the horizontal distance from the player's start at the
            // origin.
            farthest = Math.max(farthest, Math.hypot(player().getX(), player().getZ()));
        }
        assertTrue(farthest > 0.5);
    }

    @Test
    void chaosBringsCalamitiesOnTheEntity() {
        LivingEntity zombie = (LivingEntity) summon("minecraft:zombie", 0, 0, 20);
        assertFalse(CalamityHandler.hasCalamity(zombie));
        play("/effect give " + zombie.getUUID() + " lotm:chaos 5", "tick 2");
        // Two ticks after Chaos is given, a calamity must already be on the zombie.
        assertTrue(CalamityHandler.hasCalamity(zombie));
        // calamities outlive the world they started in: let this one end before the next test
        for (int i = 0; i < 1000 && CalamityHandler.hasCalamity(zombie); i++) {
            play("tick");
        }
    }
}
