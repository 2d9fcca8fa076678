package net.ap.lotm;

import java.util.List;

import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The damage and heal rules of LivingEntityEvents. A zombie hits for 3; a Door (sequence 0) has 300 health to take many hits.
class DamageRulesTest extends GameTest {
    // The amounts of the melee hits the entity took
    static List<Double> hits(List<String> out, String name) {
        // The trailing space keeps a longer name with the same start from matching.
        String start = "[hurt] " + name + " ";
        return out.stream().filter(line -> line.startsWith(start) && line.contains(" by minecraft:mob_attack "))
                .map(line -> Double.parseDouble(line.substring(start.length(), line.indexOf(" by ")))).toList();
    }

    @Test
    void antiHealFromNullificationStopsHealing() {
        play("/sequence set lotm:notary");
        Entity zombie = AbilitiesTest.heldZombie(3);
        // The disease takes some health first: regeneration only heals a mob below its maximum, so
        // otherwise no heal could be missed.
        play("/effect give " + zombie.getUUID() + " lotm:disease 3", "tick 60");
        // Nullification in its first mode makes the target's healing ineffective
        assertShown(play("key X", "key X", "key X", "key X", "tick 2"), "[effect] Zombie +lotm:anti_heal 1 400t");

        // Regeneration III for 10 s, of which 100 ticks pass.
        List<String> out = play("/effect give " + zombie.getUUID() + " minecraft:regeneration 10 2", "tick 100");
        assertNotShown(out, "[heal] Zombie");
    }

    @Test
    void misfortuneMakesItsBearerTakeMoreDamageNowAndThen() {
        // As a Door the player has 300 health and outlasts many hits of amplifier 9 misfortune.
        play("/sequence set lotm:door", "/effect give Dev lotm:misfortune 60 9");
        summon("minecraft:zombie", 0, 0, 2);
        List<String> out = play("tick 400");
        assertShown(out, "[hurt] Dev 3.0 by minecraft:mob_attack");
        // The hit of 3.5 is a boosted one; plain hits of 3.0 must still occur.
        assertShown(out, "[hurt] Dev 3.5 by minecraft:mob_attack");
        assertShown(out, "[sound] minecraft:entity.zombie.attack_iron_door");
    }

    @Test
    void misfortuneMakesItsBearerMissNowAndThen() {
        play("/sequence set lotm:door");
        Entity zombie = summon("minecraft:zombie", 0, 0, 2);
        // The misfortune is on the zombie this time: it misses now and then, but also hits.
        List<String> out = play("/effect give " + zombie.getUUID() + " lotm:misfortune 60 9", "tick 400");
        assertShown(out, "[sound] minecraft:entity.witch.throw");
        assertShown(out, "[hurt] Dev 3.0 by minecraft:mob_attack");
    }

    @Test
    void luckLetsItsBearerDodgeNowAndThen() {
        play("/sequence set lotm:door", "/effect give Dev lotm:luck 60 9");
        Entity zombie = summon("minecraft:zombie", 0, 0, 2);
        // the dodge chance changes with the difference of the two sequences: here both are sequence 0
        List<String> out = play("/sequence set lotm:door " + zombie.getUUID(), "tick 500");
        assertShown(out, "particleId=lotm:danger_premonition");
        assertShown(out, "[sound] minecraft:entity.witch.throw");
        assertShown(out, "[hurt] Dev 3.0 by minecraft:mob_attack");
    }

    @Test
    void holyArmorTakesFifteenPercentOffEachHit() {
        // an Unshadowed's 8 armor turns a hit of 3 into 2.0; Holy Armor first takes 15 % off: 1.7
        play("/sequence set lotm:unshadowed", "key Z", "key C", "key C", "key Z", "tick 2");
        summon("minecraft:zombie", 0, 0, 2);
        List<String> out = play("tick 200");
        assertShown(out, "[hurt] Dev 1.7 by minecraft:mob_attack");
        assertNotShown(out, "[hurt] Dev 2.0 by minecraft:mob_attack");
    }

    @Test
    void cleaveOfPurificationStrengthensItsUsersAttacks() {
        play("/sequence set lotm:door");
        Entity priest = summon("lotm:beyonder", 0, 0, 3);
        // a Solar High Priest Beyonder casts its self buffs (Cleave among them) and hits the player for 5;
        // with Cleave 30 % more (6.5), with Strength too (14.3 instead of 11)
        List<String> out = play("/sequence set lotm:solar_high_priest " + priest.getUUID(), "tick 300");
        assertShown(out, "particleId=lotm:cleave_of_purification");
        // Strength may or may not be active when a hit lands, so either amount counts.
        assertTrue(hits(out, "Dev").stream().anyMatch(hit -> hit == 6.5 || hit == 14.3), String.join("\n", out));
    }

    @Test
    void frenziedAttackersDealTenToHundredPercent() {
        play("/sequence set lotm:door", "/effect give Dev lotm:frenzied 60");
        Entity zombie = summon("minecraft:zombie", 0, 0, 2);
        List<Double> taken = hits(play("tick 120"), "Dev");
        assertFalse(taken.isEmpty());
        // Frenzy on the victim leaves the hits it takes at full strength.
        assertTrue(taken.stream().allMatch(hit -> hit == 3.0), "a frenzied victim takes full damage: " + taken);

        List<Double> dealt = hits(play("/effect give " + zombie.getUUID() + " lotm:frenzied 60", "tick 200"), "Dev");
        // 0.3 to 3.0 are 10 % to 100 % of a zombie's 3. One hit below 2.9 shows that the cut takes
        // place.
        assertTrue(dealt.stream().allMatch(hit -> hit >= 0.3 && hit <= 3.0), dealt.toString());
        assertTrue(dealt.stream().anyMatch(hit -> hit < 2.9), dealt.toString());
    }
}
