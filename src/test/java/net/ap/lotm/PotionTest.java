/*
 * Checks the lotm:potion item through played inputs: /sequence potion puts a potion of a sequence
 * in the first slot, use drinks it, and /sequence get and status show the outcome. An accepted
 * potion sets the sequence and leaves a lotm:stone_goblet in the held slot; a refused one leaves
 * both the sequence and the potion as they were.
 */
package net.ap.lotm;

import java.util.List;

import org.junit.jupiter.api.Test;

// Drinking a potion: held until it is finished (40 ticks)
class PotionTest extends GameTest {
    @Test
    void withoutASequenceThePotionMakesYouItsSequenceAndLeavesAGoblet() {
        List<String> out = play("/sequence potion lotm:bard", "use", "/sequence get", "status");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:bard");
        assertShown(out, "[status] held (slot 0): 1 lotm:stone_goblet \"Stone Goblet\"");
    }

    @Test
    void theNextSequenceOfYourPathwayAdvancesYou() {
        // lotm:light_suppliant comes right after lotm:bard in the pathway, so the drink is
        // accepted and the goblet takes the potion's slot.
        List<String> out = play("/sequence set lotm:bard", "/sequence potion lotm:light_suppliant", "use", "/sequence get", "status");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:light_suppliant");
        assertShown(out, "[status] held (slot 0): 1 lotm:stone_goblet");
    }

    @Test
    void aPotionOfAnotherPathwayIsRefused() {
        List<String> out = play("/sequence set lotm:bard", "/sequence potion lotm:apprentice", "use", "/sequence get", "status");
        assertShown(out, "[chat] Dev: Potion is not from your pathway!");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:bard");
        assertShown(out, "[status] held (slot 0): 1 lotm:potion \"Apprentice Potion\"");
    }

    @Test
    void aPotionTwoSequencesUpIsRefused() {
        // lotm:solar_high_priest lies two steps past Bard, which breaks the one-step rule the
        // message names.
        List<String> out = play("/sequence set lotm:bard", "/sequence potion lotm:solar_high_priest", "use", "/sequence get", "status");
        assertShown(out, "[chat] Dev: Potion must be 1 sequence above the current used sequence!");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:bard");
        assertShown(out, "[status] held (slot 0): 1 lotm:potion \"Solar High Priest Potion\"");
    }
}
