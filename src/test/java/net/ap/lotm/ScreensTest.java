/*
 * Drives the mod's screens from the player's side: keys or commands open a screen, the screen
 * input lists what it drew as text, button, blit, editbox and tooltip lines, and clicks land on
 * places read from that list. place finds the top left of a text or button through DRAWN, and
 * clickOn clicks two pixels inside it, so tests follow the layout rather than fixed coordinates.
 * Each test then checks the outcome in the game: effects, sequence power, the cane entity, the
 * player's position or the hand offset.
 */
package net.ap.lotm;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

// The mod's screens as the player opens and uses them
class ScreensTest extends GameTest {
    /**
     * Captures a drawn label and its x and y: text "Song of Speed" at 120 60 yields Song of Speed,
     * 120 and 60; a label containing a quote is not matched.
     */
    private static final Pattern DRAWN = Pattern.compile("(?:text|button) \"([^\"]*)\" at (\\d+) (\\d+)");

    @Test
    void theAbilitiesScreenListsTheAbilitiesWithTheirCombosAndTellsMoreOnHover() {
        play("/sequence set lotm:bard", "tick");
        assertShown(play("key K"), "[screen] LotmAbilitiesScreen");

        List<String> screen = play("screen");
        assertShown(screen, "text \"Enhanced Body\"");
        assertShown(screen, "text \"Song of Courage\"");
        // Index 1 is the y of the label's top left; the key symbols are expected 4 pixels above
        // it.
        int speedY = place(screen, "Song of Speed")[1];
        // the combo VVVC right of the name: three V symbols (uv 64), then a C (uv 48)
        assertShown(screen, "blit lotm:textures/gui/pathway/key_symbols.png at 261..301 " + (speedY - 4) + " size 16x16 uv 64 0 (x3)");
        // The three V symbols sit at 261, 281 and 301, 20 pixels apart, and the C follows one step
        // on at 321.
        assertShown(screen, "blit lotm:textures/gui/pathway/key_symbols.png at 321 " + (speedY - 4) + " size 16x16 uv 48 0");

        // Clicking the name selects it; the next screen listing then carries its tooltip with the
        // description and the combo.
        clickOn("Song of Speed");
        screen = play("screen");
        assertShown(screen, "tooltip \"[Active] Enhance the speed of the entity you are looking at!");
        assertShown(screen, "Key Combo: VVVC");
    }

    @Test
    void anImitatedAbilityIsUsedAfterSwitchingToItsSequence() {
        play("/sequence set lotm:polymath");
        // A fresh Polymath has only its own sequence, so cycling forward is refused.
        assertShown(play("key RBRACKET"), "[actionbar] You do not have any other sequences!");

        Entity beyonder = summon("lotm:beyonder", 0, 0, 6);
        // The beyonder gets Bard and 60 seconds of lotm:anti_motion before the imitation combo is
        // pressed.
        play("/sequence set lotm:bard " + beyonder.getUUID(), "/effect give " + beyonder.getUUID() + " lotm:anti_motion 60");
        assertShown(play("key Z", "key Z", "key Z", "key Z", "tick 2"), "[screen] WhiteTowerImitationScreen");
        // The click sends the chosen ability to the server as a packet; the following tick lets
        // the server handle it before cycling.
        assertShown(clickOn("Song of Courage"), "ActivateWhiteTowerImitationC2SPacket");
        play("tick");

        assertShown(play("key RBRACKET"), "[actionbar] - Bard -");
        List<String> out = play("sneak on", "key V", "key V", "key V", "key V", "tick 2");
        assertShown(out, "[effect] Dev +minecraft:strength");
        // only the imitated ability came with the sequence
        out = play("key V", "key V", "key V", "key C", "tick 2");
        // VVVC is Song of Speed's combo, as the abilities screen shows; no speed effect means
        // Bard's other abilities were not copied.
        assertNotShown(out, "[effect] Dev +minecraft:speed");
    }

    @Test
    void cyclingThroughTwoCopiedSequencesGivesTheSequencePowerBackOnTheOwnSequence() {
        play("/sequence set lotm:polymath", "/sequence add_ability lotm:bard VVVV", "/sequence add_ability lotm:lawyer XXXX");
        // Polymath plus two added sequences make a cycle of three: two steps forward land on a
        // copy with 0 power, the third returns to the own sequence with 1.
        assertShown(play("key RBRACKET", "key RBRACKET", "tick", "/sequence power get"), "Dev has 0 sequence power");
        assertShown(play("key RBRACKET", "tick", "/sequence power get"), "Dev has 1 sequence power");
        // Three steps back also make a full turn, ending on the own sequence at power 1 again.
        assertShown(play("key LBRACKET", "key LBRACKET", "key LBRACKET", "tick", "/sequence power get"), "Dev has 1 sequence power");
    }

    @Test
    void theCaneDivinesOnlyWithDivinationAndItsCanePointsAtTheDivinedPlayer() {
        play("/give lotm:cane", "tick");
        List<String> out = play("use", "tick");
        assertShown(out, "[chat] Dev: You do not have the divination ability!");
        // A player without divination gets the chat refusal and no screen opens.
        assertNotShown(out, "[screen]");

        play("/sequence set lotm:polymath");
        assertShown(play("use", "tick"), "[screen] DivinationScreen");
        // Clicking the player's own name divines that player, and a lotm:cane entity appears on
        // the next tick.
        clickOn("Dev");
        assertShown(play("tick"), "[entity+] lotm:cane");

        play("/tp 5 0 0", "tick 10");
        // After the player moves to x 5, the cane stays at the origin and turns to yaw -90, which
        // in Minecraft faces positive x, toward the player.
        assertShown(play("entities"), "model CaneModel at 0.0 0.0 0.0 facing -90");
    }

    @Test
    void theTravelersDoorLeadsWhereThePlayerTyped() {
        play("/sequence set lotm:traveler", "tick");
        assertShown(play("key Z", "key X", "key X", "key X", "tick 2"), "[screen] TravelerScreen");
        // Three edit boxes at x 113, 183 and 253, 70 apart, all at y 90 and 60 by 20 in size.
        assertShown(play("screen"), "editbox \"\" at 113..253 90 size 60x20 (x3)");

        clickOn("Open Door");
        // With the boxes empty the button reads Invalid coordinates in place of Open Door, so the
        // later click targets that label.
        assertShown(play("screen"), "button \"Invalid coordinates\"");

        // Each click at y 95 lands 7 pixels into a box before typing: x 10, y 5, z -20.
        play("click 120 95", "type 10", "click 190 95", "type 5", "click 260 95", "type -20");
        assertShown(clickOn("Invalid coordinates"), "[screen] closed");
        // The door takes 40 ticks: after 39 the player is still at x 0, and the 40th moves the
        // player to 10, -20; y is not checked.
        play("tick 39");
        assertEquals(0, player().getX(), 0.01);
        play("tick");
        assertEquals(10, player().getX(), 0.01);
        assertEquals(-20, player().getZ(), 0.01);
    }

    @Test
    void theTravelersDoorOpensNowhereForATypedNaN() {
        play("/sequence set lotm:traveler", "tick", "key Z", "key X", "key X", "key X", "tick 2");
        play("click 120 95", "type NaN", "click 190 95", "type 5", "click 260 95", "type -20");
        // With NaN typed as x, the player has not moved after the full 40 ticks.
        clickOn("Open Door");
        play("tick 40");
        assertEquals(0, player().getX(), 0.01);
    }

    @Test
    void theHandAnimationEditorMovesTheHandsAndCopiesTheKeyframe() {
        assertShown(play("/hand_animation_editor", "tick"), "[screen] HandAnimationScreen");
        int[] copy = place(play("screen"), "Copy Keyframe");
        // the X slider spans 0..400 for -10..10; the game draws a frame between the two clicks
        List<String> out = play("click 300 20", "click " + (copy[0] + 2) + " " + (copy[1] + 2));
        assertShown(out, "[clipboard]");
        // The clipboard holds the keyframe as Java source, with 5.1 as the X the click at 300 set.
        assertShown(out, "new Vec3(5.100000, 0.000000, 0.000000)");
        play("tick 2");
        // Two ticks later the hud shows the hands moved by the same 5.10.
        assertShown(play("hud"), "hands moved 5.10 0.00 0.00, scaled 1.00 1.00 1.00");

        play("close", "tick");
        // Closing the editor removes the hand offset from the hud.
        assertNotShown(play("hud"), "hands moved");
    }

    // Where the open screen draws a text or button (its top left)
    private static int[] place(List<String> screen, String text) {
        // Lines are scanned in drawn order and the first exact label match wins, so a label drawn
        // twice resolves to its first place.
        for (String line : screen) {
            Matcher m = DRAWN.matcher(line);
            if (m.find() && m.group(1).equals(text)) {
                return new int[]{Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
            }
        }
        // fail throws, so its generic return only satisfies the compiler; the message lists the
        // whole screen.
        return fail("\"" + text + "\" is not on the screen:\n" + String.join("\n", screen));
    }

    // Clicks on a text or button of the open screen, as the player would
    private static List<String> clickOn(String text) {
        // The screen is listed again before each click, so the position comes from what is open
        // now; adding 2 puts the click just inside the element's top left.
        int[] at = place(play("screen"), text);
        return play("click " + (at[0] + 2) + " " + (at[1] + 2));
    }
}
