/*
 * Checks effects that abilities and commands leave in the world over time, driving the game only
 * through the inputs GameTest plays: sequence commands, key combos, and tick counts that advance
 * the server at 20 ticks a second. Each test sets a sequence, fires an ability by its keys, then
 * ticks past the effect's length and checks the world, a mob's sequence, or the player after death
 * or a restart. Tests that call Game.stop and then Game.start on the same temp folder read back
 * what the stop saved.
 */
package net.ap.lotm;

import java.util.List;

import host.Game;
import net.ap.lotm.pathway.wheeloffortune.CalamityHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// What abilities leave behind for a while: calamities, temporary blocks, a disabled sequence
class LastingEffectsTest extends GameTest {
    @Test
    void calamityAttractionBringsACalamityOnTheMobThatEndsAfterTenSeconds() {
        play("/sequence set lotm:calamity_priest");
        LivingEntity zombie = (LivingEntity) AbilitiesTest.heldZombie(15);
        // The trailing two ticks let the server act on the queued keys before the roar sound, the
        // start message and the calamity are looked for.
        List<String> out = play("key Z", "key Z", "key X", "key X", "tick 2");
        assertShown(out, "[sound] minecraft:entity.warden.roar");
        assertShown(out, " Starting!");
        assertTrue(CalamityHandler.hasCalamity(zombie));

        // the calamity stays where it began: the player steps out of its reach and waits for its end
        play("/tp 0 0 -40", "tick 200");
        // 200 ticks are the ten seconds of the test's name; with the player teleported 40 blocks
        // away, the check is on the calamity's own end, not on the player leaving.
        assertFalse(CalamityHandler.hasCalamity(zombie));
    }

    @Test
    void blockDistortionWallsThePlayerInWithBarriersThatGoAgain() {
        // The stone at 10 0 0 gives the ring a real block to overwrite, so the test can see it
        // replaced by a barrier and later put back.
        play("/sequence set lotm:prince_of_abolition", "/setblock 10 0 0 minecraft:stone");
        play("key Z", "key X", "key C", "key V", "tick 2");
        Level level = player().level();
        assertTrue(level.getBlockState(new BlockPos(10, 0, 0)).is(Blocks.BARRIER));
        assertTrue(level.getBlockState(new BlockPos(-10, 99, 0)).is(Blocks.BARRIER));
        assertTrue(level.getBlockState(new BlockPos(0, 0, 0)).isAir(), "inside the ring stays free");

        // Counting from the keys, the barriers still stand at 2 + 590 = 592 ticks and are gone at
        // 602, so they last roughly thirty seconds.
        play("tick 590");
        assertTrue(level.getBlockState(new BlockPos(10, 0, 0)).is(Blocks.BARRIER));
        play("tick 10");
        // Stone comes back here rather than air, so each spot gets back what it held, while -10 99
        // 0 returns to air.
        assertTrue(level.getBlockState(new BlockPos(10, 0, 0)).is(Blocks.STONE));
        assertTrue(level.getBlockState(new BlockPos(-10, 99, 0)).isAir());
    }

    @Test
    void blockDistortionsBarriersGoAgainWhenTheServerStopsBeforeTheirTime() {
        play("/sequence set lotm:prince_of_abolition", "/setblock 10 0 0 minecraft:stone");
        play("key Z", "key X", "key C", "key V", "tick 2");
        Level level = player().level();
        // the world is saved as the server stops: with its own blocks
        Game.stop();
        assertTrue(level.getBlockState(new BlockPos(10, 0, 0)).is(Blocks.STONE));
        assertTrue(level.getBlockState(new BlockPos(-10, 99, 0)).isAir());
    }

    @Test
    void distortionActionDisablesTheSequenceOfAMobForItsDuration() {
        play("/sequence set lotm:baron_of_corruption");
        LivingEntity zombie = (LivingEntity) AbilitiesTest.heldZombie(6);
        String id = zombie.getUUID().toString();
        // Giving the zombie Bard by its UUID gives Distortion a sequence to take away and later
        // give back.
        play("/sequence set lotm:bard " + id);
        List<String> out = play("key X", "key Z", "key Z", "key Z", "tick 2", "/sequence get " + id);
        // 100t is the effect's length in ticks: at 2 + 60 = 62 ticks the mob still has none, and
        // at 102 Bard is back, bracketing the end.
        assertShown(out, "[effect] Zombie +lotm:distorted 0 100t");
        assertShown(out, "has sequence lotm:none");

        assertShown(play("tick 60", "/sequence get " + id), "has sequence lotm:none");
        assertShown(play("tick 40", "/sequence get " + id), "has sequence lotm:bard");
    }

    @Test
    void distortionOnAMobWithoutASequenceEndsWithoutFault() {
        String id = summon("minecraft:zombie", 8, 0, 8).getUUID().toString();
        // /effect give takes seconds, so 2 means 40 ticks; ticking 60 runs past the end, where
        // there is no sequence to restore.
        List<String> out = play("/effect give " + id + " lotm:distorted 2", "tick 60", "/sequence get " + id);
        assertNotShown(out, "failed");
        assertShown(out, "has sequence lotm:none");
    }

    @Test
    void judgmentOfJusticeOnAMobWithoutASequenceEndsWithoutFault() {
        play("/sequence set lotm:justice_mentor");
        AbilitiesTest.heldZombie(4);
        // The tp sets yaw 0 and pitch 10 before the combo; the 600 extra ticks let the judgment
        // run out on a mob that has no sequence.
        List<String> out = play("/tp 0 0 0 0 10", "key Z", "key X", "key C", "key Z", "tick 3", "tick 600");
        assertShown(out, "[effect] Zombie +minecraft:blindness");
        assertNotShown(out, "failed");
    }

    @Test
    void aPlayersSequenceOutlivesHisDeath() {
        // The lone tick runs the server once between setting the sequence and the wither, given
        // for 60 seconds at amplifier 20.
        play("/sequence set lotm:bard", "tick", "/effect give Dev minecraft:wither 60 20");
        assertShown(play("tick 200"), "[respawn] Dev");
        assertShown(play("/sequence get"), "Dev has sequence lotm:bard");
        // 28 is the base 20 plus the Bard's 8 extra health, read after the respawn.
        assertEquals(28, player().getMaxHealth(), 0.01);
        // Sneak with VVVV casts Song of Courage; its strength effect shows the abilities came
        // back, not only the sequence id.
        assertShown(play("sneak on", "key V", "key V", "key V", "key V", "tick 2"), "[effect] Dev +minecraft:strength");
    }

    @Test
    void aPlayersSequenceOutlivesASecondStartOfHisWorld() {
        play("/sequence set lotm:bard", "tick");
        Game.stop();
        // The world saved by Game.stop is reopened from the same temp folder before the sequence
        // is read.
        Game.start(world);
        assertShown(play("/sequence get"), "Dev has sequence lotm:bard");
        assertShown(play("sneak on", "key V", "key V", "key V", "key V", "tick 2"), "[effect] Dev +minecraft:strength");
    }

    @Test
    void aWoundedPlayerWithASequenceIsStillWoundedAfterASecondStartOfHisWorld() {
        // Three seconds of wither within the 60 ticks lower the player's health before it is
        // recorded.
        play("/sequence set lotm:bard", "/effect give Dev minecraft:wither 3 3", "tick 60");
        float health = player().getHealth();
        Game.stop();
        Game.start(world);
        // One tick after the restart lets the loaded player be ticked before health and max health
        // are compared.
        play("tick");
        assertEquals(health, player().getHealth(), 0.01);
        assertEquals(28, player().getMaxHealth(), 0.01);
    }
}
