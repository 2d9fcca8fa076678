package net.ap.lotm;

import java.util.List;

import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EffectsTest extends GameTest {
    @Test
    void diseaseHurtsOverTimeButNeverKills() {
        List<String> out = play("/effect give Dev lotm:disease 10", "tick 60");
        assertShown(out, "[hurt] Dev 1.0 by minecraft:magic");
        assertTrue(player().getHealth() < 20);

        play("/effect give Dev lotm:disease 60 4", "tick 200");
        assertTrue(player().isAlive());
        assertTrue(player().getHealth() >= 1 && player().getHealth() <= 2);
    }

    @Test
    void antiMotionHoldsAMobInPlace() {
        Entity frozen = summon("minecraft:zombie", 0, 0, 8);
        Entity free = summon("minecraft:zombie", 4, 0, 8);
        // a zombie notices the player at random times: give it a while
        play("/effect give " + frozen.getUUID() + " lotm:anti_motion 15", "tick 200");
        assertEquals(8, frozen.getZ(), 0.01);
        assertEquals(0, frozen.getX(), 0.01);
        assertTrue(free.getZ() < 6, "a zombie without the effect walks to the player");
    }

    @Test
    void frenzyMakesAMobMoveBackwards() {
        Entity zombie = summon("minecraft:zombie", 0, 0, 8);
        play("/effect give " + zombie.getUUID() + " lotm:frenzy 15", "tick 200");
        assertTrue(zombie.getZ() > 9, "the zombie moves away from the player it chases: z = " + zombie.getZ());
    }

    @Test
    void panicPushesThePlayerAround() {
        play("/effect give Dev lotm:panic 5", "tick 30");
        assertTrue(Math.hypot(player().getX(), player().getZ()) > 0.5);
    }
}
