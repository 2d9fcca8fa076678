/*
 * Drives abilities end to end through the game test base: each test sets a sequence by command,
 * types a four-key combo with press, and then checks the printed output lines for effects, sounds,
 * hurts, particles or chat. heldZombie gives a target that stays where it was summoned, and count
 * totals matching lines when one assertion must not be enough. Some helpers are static so other
 * test classes can reuse them.
 */
package net.ap.lotm;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Abilities used by their key combos, as the player presses them
class AbilitiesTest extends GameTest {
    // Presses the combo's keys one a tick, then lets the server act on it
    static List<String> press(String combo) {
        // The output of every key press is kept, not only that of the closing ticks, so lines
        // printed while the keys go in can still be asserted on.
        List<String> out = new ArrayList<>();
        for (char key : combo.toCharArray()) {
            out.addAll(play("key " + key));
        }
        out.addAll(play("tick 2"));
        return out;
    }

    // Summons a zombie held in place (a zombie may wander off before it notices the player)
    static Entity heldZombie(double z) {
        Entity zombie = summon("minecraft:zombie", 0, 0, z);
        // Anti Motion with a 30 second duration is given by UUID, so it lasts well past any single
        // test's ticks.
        play("/effect give " + zombie.getUUID() + " lotm:anti_motion 30");
        return zombie;
    }

    static long count(List<String> out, String text) {
        // Matching is by substring, so a line such as a particle line ending in "x20" is found by
        // any part of it.
        return out.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void anAbilityIsOnCooldownUntilItsCooldownHasTickedAway() {
        // Sneaking makes the Bard sing on himself, so the strength lines name Dev.
        play("/sequence set lotm:bard", "sneak on");
        press("VVVV");
        List<String> again = press("VVVV");
        assertShown(again, "[chat] Dev: On cooldown! 24s remaining");
        assertNotShown(again, "[effect] Dev +minecraft:strength");

        // 400 ticks is 20 seconds, short of the 24 shown, so the ability must still be on
        // cooldown. The next 100 ticks bring the total to 25 seconds, past it.
        play("tick 400");
        assertShown(press("VVVV"), "On cooldown!");
        play("tick 100");
        List<String> later = press("VVVV");
        assertShown(later, "[effect] Dev +minecraft:strength 1 200t");
        assertNotShown(later, "On cooldown!");
        // the client counted down too: the song played there again, with its hand animation
        assertShown(play("hud"), "hands moved");
    }

    @Test
    void songOfCourageWithoutSneakingBuffsTheMobInFront() {
        play("/sequence set lotm:bard");
        // With no sneak and nothing in front, the ability reports that it found no entity.
        assertShown(press("VVVV"), "[chat] Dev: No entity found!");

        // finding nothing gave the ability back at once
        heldZombie(4);
        // This is pressed right after the failed use; that it works shows no cooldown was started.
        List<String> out = press("VVVV");
        assertShown(out, "[effect] Zombie +minecraft:strength 1 200t");
        assertShown(out, "[sound] minecraft:entity.evoker.cast_spell at 0.0 1.7 4.0");
        assertNotShown(out, "[effect] Dev +minecraft:strength");
    }

    @Test
    void aLightSuppliantsNightVisionNeverRunsDownToWhereTheGameFlickersIt() {
        play("/sequence set lotm:light_suppliant");
        // Ten rounds of 37 ticks span 370 ticks. Night vision must stay above 200 ticks each time,
        // the point below which the game starts flickering it.
        for (int i = 0; i < 10; i++) {
            play("tick 37");
            MobEffectInstance nightVision = player().getEffect(MobEffects.NIGHT_VISION);
            assertTrue(nightVision != null && nightVision.getDuration() > 200, "night vision: " + nightVision);
        }
    }

    @Test
    void holyArmorShinesEveryTickUntilToggledOff() {
        play("/sequence set lotm:unshadowed");
        List<String> on = press("ZCCZ");
        on.addAll(play("tick 10"));
        // The press takes six ticks and ten more follow, so at least ten 20-particle circles means
        // the armor drew one on nearly every tick.
        assertTrue(count(on, "[particles] lotm:lotm_circle x20") >= 10, String.join("\n", on));

        press("ZCCZ");
        // The same combo again toggles the armor off, and then the next ten ticks show no circle.
        assertNotShown(play("tick 10"), "[particles] lotm:lotm_circle");
    }

    // Fires a ray diagonally past a zombie on its line and one 8 blocks beside it: only the first is hurt
    static void rayHurtsTheMobOnTheBeamButNotOneBesideIt(String sequence, String combo) {
        // Yaw -45 faces between +X and +Z, so the ray runs along x = z. The zombie at (6, 6) is on
        // it, and the one at (12, 1) is |12 - 1| / √2 ≈ 7.8 blocks from that line.
        play("/sequence set " + sequence, "/tp 0 0 0 -45 0");
        Entity onBeam = summon("minecraft:zombie", 6, 0, 6);
        Entity beside = summon("minecraft:zombie", 12, 0, 1);
        play("/effect give " + onBeam.getUUID() + " lotm:anti_motion 30", "/effect give " + beside.getUUID() + " lotm:anti_motion 30");
        List<String> out = press(combo);
        out.addAll(play("tick 10"));
        assertEquals(1, count(out, "[hurt] Zombie"), String.join("\n", out));
        // A zombie has 20 health, so the one beside the beam must be untouched.
        assertEquals(20, ((LivingEntity) beside).getHealth());
    }

    @Test
    void condensedWhiteRayHurtsTheMobOnTheBeamButNotOneBesideIt() {
        rayHurtsTheMobOnTheBeamButNotOneBesideIt("lotm:unshadowed", "ZXZZ");
    }

    @Test
    void evansFreezingRayHurtsTheMobOnTheBeamButNotOneBesideIt() {
        rayHurtsTheMobOnTheBeamButNotOneBesideIt("lotm:mysticism_magister", "XXCC");
    }

    @Test
    void shockBurstStrikesInFrontEveryTickForItsDuration() {
        play("/sequence set lotm:trick_master");
        summon("minecraft:zombie", 0, 0, 2);
        List<String> out = press("CCXX");
        out.addAll(play("tick 40"));
        // Exactly 20 particle lines pin the burst to 20 ticks, one strike per tick.
        assertEquals(20, count(out, "particleId=lotm:electricity_door_particle"));
        assertTrue(count(out, "[hurt] Zombie 2.3 by minecraft:mob_attack") >= 2, String.join("\n", out));
    }

    @Test
    void theNotarysSpecialActionSwitchesNullificationToMotion() {
        play("/sequence set lotm:notary");
        heldZombie(6);
        // no mode chosen yet is healing, so the cycle goes on to effects, vision, sequence and motion
        assertShown(play("key R", "tick 2"), "[actionbar] - Effects -");
        play("key R", "tick 2", "key R", "tick 2");
        assertShown(play("key R", "tick 2"), "[actionbar] - Motion -");

        List<String> out = press("XXXX");
        // (held by an Anti Motion 0 so far)
        assertShown(out, "[effect] Zombie +lotm:anti_motion 1 400t");
        assertShown(out, "[chat] Dev: God declares your target's motion INEFFECTIVE!");
    }

    @Test
    void eachOfTheDukesAbilitiesHasACombo() {
        play("/sequence set lotm:duke_of_entropy");
        // All four Duke combos start with XZ and differ only in their last two keys.
        assertShown(press("XZCC"), "[effect] Dev +minecraft:levitation");
        assertShown(press("XZCV"), "particleId=lotm:bestow,");
        assertShown(press("XZCX"), "projectileId=lotm:entropic_beam");
        assertShown(press("XZVX"), "projectileId=lotm:matter_sheer");
    }

    @Test
    void magnifyInjuriesHasACombo() {
        play("/sequence set lotm:earl_of_the_fallen");
        heldZombie(4);
        assertShown(press("CCZZ"), "[effect] Zombie +lotm:magnify");
    }

    @Test
    void magnifyWindsDashesThePlayerForward() {
        play("/sequence set lotm:earl_of_the_fallen");
        press("VVZZ");
        play("tick 5");
        // The player starts at z = 0, so more than 5 blocks along z after five ticks shows the
        // dash carried him forward.
        assertTrue(player().getZ() > 5, "dashed to " + player().getZ());
    }

    @Test
    void luckBoostWithoutLuckOrMisfortuneGivesLuckOne() {
        play("/sequence set lotm:winner", "sneak on");
        // each Curse of Misfortune on himself stores 2 luck
        for (int i = 0; i < 20; i++) {
            // Cooldowns are reset before each curse so that all 20 uses count, which would store
            // 40 luck at 2 each.
            play("/sequence reset_cooldowns");
            press("VVVC");
        }
        // the first boost takes the misfortune away
        play("sneak off", "/sequence reset_cooldowns");
        press("VVCC");
        // a short luck runs out just as the second boost is used
        play("/effect give Dev lotm:luck 1 5", "/sequence reset_cooldowns", "tick 16");
        List<String> out = press("VVCC");
        assertNotShown(out, "failed");
        assertShown(out, "[effect] Dev +lotm:luck 0 24000t");
    }

    @Test
    void iceShotFliesToTheMobInFrontAndHurtsIt() {
        play("/sequence set lotm:trick_master");
        heldZombie(10);
        List<String> shot = press("VVCC");
        assertShown(shot, "[packet] to client CreateLotmProjectileS2CPacket[projectileId=lotm:ice");
        // On the press only the projectile is created. The hurt comes in the following ticks, as
        // the ice flies the 10 blocks to the zombie.
        assertNotShown(shot, "[hurt] Zombie");

        List<String> out = play("tick 20");
        assertShown(out, "[hurt] Zombie 3.7 by minecraft:player_attack");
        assertShown(out, "[effect] Zombie +minecraft:slowness 2 30t");
        assertShown(out, "[sound] minecraft:entity.phantom.death");
    }
}
