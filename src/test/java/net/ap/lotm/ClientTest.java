/*
 * Checks what the player's client shows for abilities and effects, reading the drawn HUD, the seen
 * entities and held items. The combo indicator is checked key by key against the texture offsets
 * in KEY_SYMBOLS. Other tests cover a half-typed combo that expires and Cognize's readout of a
 * mob's sequence. They also cover glow colours from Analyze, Evil Detector and vanilla Glowing,
 * hearts under Anti Heal and the tooltip of an imbued item.
 */
package net.ap.lotm;

import java.util.List;

import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The player's side of the abilities: combo keys and what the HUD and the world show them
class ClientTest extends GameTest {
    // The combo indicator above the hotbar: 16x16 key symbols, uv 0 = an empty place, 16 Z, 32 X, 48 C, 64 V
    private static final String KEY_SYMBOLS = "blit lotm:textures/gui/pathway/key_symbols.png at ";

    @Test
    void vFourTimesAsASneakingBardSingsTheSongOfCourageOnHimself() {
        play("/sequence set lotm:bard", "sneak on");

        List<String> hud = play("key V", "hud");
        // After one V the first of four places shows V and the other three are empty.
        assertShown(hud, KEY_SYMBOLS + "174 180 size 16x16 uv 64 0");
        assertShown(hud, KEY_SYMBOLS + "195..236 180 size 16x16 uv 0 0 (x3)");
        hud = play("key V", "hud");
        assertShown(hud, KEY_SYMBOLS + "174..195 180 size 16x16 uv 64 0 (x2)");
        assertShown(hud, KEY_SYMBOLS + "215..236 180 size 16x16 uv 0 0 (x2)");
        hud = play("key V", "hud");
        assertShown(hud, KEY_SYMBOLS + "174..215 180 size 16x16 uv 64 0 (x3)");
        assertShown(hud, KEY_SYMBOLS + "236 180 size 16x16 uv 0 0");

        // The fourth V completes the combo, and the indicator vanishes at once.
        List<String> out = play("key V", "hud");
        assertNotShown(out, KEY_SYMBOLS);
        out = play("tick", "hud");
        // The ability only takes effect one tick later, once the combo has reached the server.
        assertShown(out, "[effect] Dev +minecraft:strength 1 200t");
        assertShown(out, "[effect] Dev +minecraft:resistance 0 200t");
        assertShown(out, "hands moved");
        // its particle group and sound reach the client
        assertShown(out, "[packet] to client CreateParticleGroupS2CPacket[particleId=lotm:song_of_courage");
        assertShown(out, "[particle] lotm:lotm_circle");
        assertShown(out, "[sound] minecraft:entity.evoker.cast_spell at 0.0 1.3 0.0");
    }

    @Test
    void aStartedComboIsForgottenAfterTwoSeconds() {
        // 40 ticks is two seconds, enough for the two pressed Vs to be dropped.
        play("/sequence set lotm:bard", "sneak on", "key V", "key V", "tick 40");
        assertNotShown(play("hud"), KEY_SYMBOLS);

        // The combo starts over, so two more Vs make only two of four keys, and nothing is sent or
        // cast.
        List<String> out = play("key V", "key V", "tick 2");
        assertNotShown(out, "ActivateComboC2SPacket");
        assertNotShown(out, "+minecraft:strength");
    }

    @Test
    void cognizeShowsTheSequenceOfWhatThePlayerLooksAtThoughAMobCognizesToo() {
        play("/sequence set lotm:cognizer");
        // The player faces +Z, so the zombie at z = -4 is behind him and the one at z = 4 is in
        // front.
        Entity cognizer = AbilitiesTest.heldZombie(-4);
        AbilitiesTest.heldZombie(4);
        // the zombie behind the player cognizes him, while he looks at the other one
        play("/sequence set lotm:cognizer " + cognizer.getUUID(), "tick 5");
        // The zombie in front has no sequence, so the readout shows None at 9, whatever the
        // cognizing zombie behind is doing.
        assertShown(play("hud"), "text \"Sequence: None (9)\"");

        // Yaw 180 turns the player to face -Z and the Cognizer zombie, which shows as sequence 3.
        play("/tp 0 0 0 180 0", "tick 5");
        assertShown(play("hud"), "text \"Sequence: Cognizer (3)\"");
    }

    @Test
    void analyzeShowsBeyondersInTheColourOfTheirSequenceAndEvilDetectorShowsTheUndead() {
        Entity beyonder = summon("lotm:beyonder", 0, 0, 5);
        summon("minecraft:zombie", 4, 0, 5);
        play("/sequence set lotm:bard " + beyonder.getUUID(), "tick");
        // As a Bard the player sees no glow on either mob.
        assertNotShown(play("entities"), "glowing");

        play("/sequence set lotm:prophet", "tick");
        List<String> seen = play("entities");
        // As a Prophet the Beyonder glows green and the plain zombie does not.
        assertTrue(seenLine(seen, "lotm:beyonder").contains("glowing #00FF14"), String.join("\n", seen));
        assertFalse(seenLine(seen, "minecraft:zombie").contains("glowing"), String.join("\n", seen));

        play("/sequence set lotm:light_suppliant", "tick");
        seen = play("entities");
        assertFalse(seenLine(seen, "lotm:beyonder").contains("glowing"), String.join("\n", seen));
        // As a Light Suppliant only the undead zombie glows, in orange.
        assertTrue(seenLine(seen, "minecraft:zombie").contains("glowing #FFAA00"), String.join("\n", seen));
    }

    @Test
    void aMobGlowingFromTheEffectKeepsItsOutlineColourForAPlayerWithoutTheseAbilities() {
        Entity zombie = summon("minecraft:zombie", 0, 0, 5);
        play("/effect give " + zombie.getUUID() + " minecraft:glowing 30", "tick");
        // Vanilla Glowing keeps its white outline when the player has no ability that recolours
        // it.
        assertShown(play("entities"), "glowing #FFFFFF");
    }

    @Test
    void antiHealTurnsTheHearts() {
        assertShown(play("hud"), "sprite minecraft:hud/heart/full");

        List<String> hud = play("/effect give Dev lotm:anti_heal 10", "tick", "hud");
        // 20 health is ten hearts, 8 pixels apart, so they run from x = 122 to 122 + 9 × 8 = 194.
        assertShown(hud, "sprite lotm:hud/heart/anti_heal_full at 122..194 201 size 9x9 (x10)");
        assertNotShown(hud, "sprite minecraft:hud/heart/full");
    }

    @Test
    void theLuckOrMisfortuneOfAnImbuedItemShowsInItsTooltip() {
        play("/sequence set lotm:snake_of_mercury", "/give minecraft:stick", "/give minecraft:feather");
        // a combo half typed in an earlier world is forgotten after two seconds
        play("tick 40");
        play("key X", "key X", "key X", "key X", "tick 2");
        // Four Xs with the stick held in slot 0 imbue it with Luck 1.
        assertShown(play("status"), "held (slot 0): 1 minecraft:stick \"Stick\" [Luck 1]");

        // With cooldowns reset, slot 1 selected and sneaking on, the same combo puts Misfortune on
        // the feather instead.
        play("/sequence reset_cooldowns", "select 1", "sneak on", "key X", "key X", "key X", "key X", "tick 2");
        assertShown(play("status"), "held (slot 1): 1 minecraft:feather \"Feather\" [Misfortune 1]");
    }

    private static String seenLine(List<String> seen, String type) {
        // Takes the first seen line for that entity type and throws if none was printed.
        return seen.stream().filter(line -> line.startsWith("[seen] " + type + " ")).findFirst().orElseThrow();
    }
}
