/*
 * Checks the lotm:beyonder mob and the shadow monster as opponents in a running world. A summoned
 * Beyonder gets a two-word name and a real sequence, then uses its abilities on a zombie. One
 * killed mid-ability keeps its delayed ray working through its death animation. A shadow monster
 * with an owner follows that owner and fights back.
 */
package net.ap.lotm;

import java.util.List;

import net.ap.lotm.entity.ShadowMonster;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.sun.Unshadowed;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class BeyonderTest extends GameTest {
    @Test
    void aBeyonderHasANameAndASequenceAndFightsAMobWithItsAbilities() {
        // the player stands out of its sight, so that it picks the zombie
        play("/tp 0 0 100");
        Entity beyonder = summon("lotm:beyonder", 0, 0, 0);
        String name = beyonder.getName().getString();
        // The name must be two words with no spaces inside either, separated by one space.
        assertTrue(name.matches("\\S+ \\S+"), name);
        List<String> out = play("/sequence get " + beyonder.getUUID());
        assertShown(out, name + " has sequence lotm:");
        assertNotShown(out, "lotm:none");

        // the zombie withstands the Beyonder's blows long enough for its abilities to land
        Entity zombie = summon("minecraft:zombie", 0, 0, 6);
        // Resistance at amplifier 3 takes 80 % off each hit, so the zombie survives the 15 seconds
        // (300 ticks) that follow.
        play("/effect give " + zombie.getUUID() + " minecraft:resistance 15 3");
        out = play("/sequence set lotm:solar_high_priest " + beyonder.getUUID(), "tick 300");
        // its buffs: Song of Courage among them; its attacks: Fire of Light or Holy Light Summoning
        assertShown(out, "[effect] " + name + " +minecraft:strength 1 200t");
        assertShown(out, "[hurt] Zombie");
        assertShown(out, "by lotm:purification");
    }

    @Test
    void aBeyonderKilledBeforeItsWhiteRayStaysInTheLevelThroughItsDeath() {
        play("/tp 0 0 100");
        LivingEntity beyonder = (LivingEntity) summon("lotm:beyonder", 0, 0, 0);
        play("/sequence set lotm:unshadowed " + beyonder.getUUID());
        ((ActiveAbility) Unshadowed.CONDENSED_WHITE_RAY).use(beyonder);
        beyonder.hurt(beyonder.damageSources().magic(), 1000);
        // A dead living entity stays in the level for 20 ticks of death animation. Over the first
        // 19 the ray's shockwaves must still play, with no failure and no removal.
        List<String> out = play("tick 19");
        assertShown(out, "lotm:sun_ray_shockwaves");
        assertNotShown(out, "failed");
        assertNotShown(out, "[entity-]");
        // The 20th tick is the one that removes the Beyonder.
        assertShown(play("tick"), "[entity-] lotm:beyonder #" + beyonder.getId() + " killed");
    }

    @Test
    void aShadowMonsterFollowsItsOwnerAndAttacksWhatAttacksIt() {
        ShadowMonster shadow = (ShadowMonster) summon("lotm:shadow_monster", 0, 0, 10);
        // as Shadow Ascetic's Shadow Summon does
        shadow.setOwnerUUID(player().getUUID());
        play("tick 100");
        assertTrue(shadow.distanceTo(player()) < 4, "the shadow is " + shadow.distanceTo(player()) + " away");

        summon("minecraft:zombie", 4, 0, 4);
        List<String> out = play("tick 300");
        // The zombie hits the player for its 3 damage; the shadow then attacks the zombie, which
        // shows up as a hurt line.
        assertShown(out, "[hurt] Dev 3.0 by minecraft:mob_attack");
        assertShown(out, "[hurt] Zombie");
    }
}
