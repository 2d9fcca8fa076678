/*
 * Tests brewing by working the cauldron screen the way a player would, clicking at fixed pixel
 * positions. recipe has the game write a sequence's recipe and reads the five ingredient ids from
 * its lore. openCauldronWith gives those items and opens a cauldron placed two blocks in front.
 * moveToCauldron carries one item from a hotbar slot to an ingredient slot. Tests then check what
 * the output slot yields, what is thrown out or kept, and that recipes survive a restart.
 */
package net.ap.lotm;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Input;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BrewingTest extends GameTest {
    // Where the cauldron screen shows its slots (see `screen`): the five ingredients, the output, the hotbar
    private static final int INGREDIENT_X = 177, INGREDIENT_Y = 71, OUTPUT_X = 285, OUTPUT_Y = 94, HOTBAR_X = 141, HOTBAR_Y = 187;

    @Test
    void theFiveIngredientsOfARecipeBrewItsPotion() {
        openCauldronWith(recipe("lotm:bard"));
        for (int i = 0; i < 5; i++) {
            // recipe left the recipe item itself in hotbar slot 0, so the ingredients sit in slots
            // 1 to 5.
            moveToCauldron(i + 1, i);
        }
        // After 100 ticks of brewing, the potion is taken from the output and put in hotbar slot
        // 1. Yaw 180 turns the player away from the cauldron at z = 2, so "use" drinks the potion
        // rather than opening the cauldron again.
        List<String> out = play("tick 100", "click " + OUTPUT_X + " " + OUTPUT_Y, "click " + (HOTBAR_X + 18) + " " + HOTBAR_Y, "close",
                "/tp 0 0 0 180 0", "select 1", "use", "/sequence get");
        assertShown(out, "Dev has sequence lotm:bard");
    }

    @Test
    void fourIngredientsOrAWrongFifthBrewNothing() {
        List<String> items = new ArrayList<>(recipe("lotm:bard").subList(0, 4));
        // a rare ingredient, never in the common recipe of a sequence 9
        items.add("minecraft:diamond");
        openCauldronWith(items);
        for (int i = 0; i < 4; i++) {
            moveToCauldron(i + 1, i);
        }
        // Four right ingredients alone give no potion, even after 150 ticks.
        assertNotShown(play("tick 150", "screen"), "item lotm:potion x");

        moveToCauldron(5, 4);
        // A diamond as the fifth ingredient still gives none.
        assertNotShown(play("tick 150", "screen"), "item lotm:potion x");
    }

    @Test
    void aRemovedCauldronThrowsOutWhatItHolds() {
        openCauldronWith(List.of("minecraft:dirt"));
        moveToCauldron(0, 0);
        // With no recipe asked for, the dirt is in slot 0. Setting the cauldron's position to air
        // runs onRemove, which drops the dirt as an item entity.
        assertShown(play("close", "/setblock 0 0 2 minecraft:air"), "[entity+] minecraft:item");
    }

    @Test
    void anUnstorableItemStaysInTheFullInventoryWhenTheCauldronClosesAndFallsWhenThrown() {
        // 2240 dirt is 35 stacks of 64, which fill every inventory slot left beside the sword in
        // slot 0.
        openCauldronWith(List.of("lotm:unshadowed_sword", "minecraft:dirt 2240"));
        assertNotShown(play("close", "tick"), "[entity+]");
        // The sword is picked up onto the cursor, and the extra 64 dirt then fill its emptied
        // slot, leaving the sword nowhere to go.
        play("use", "click " + HOTBAR_X + " " + HOTBAR_Y, "/give minecraft:dirt 64");
        // A click at (5, 5), away from every slot, throws the cursor's sword out as an item
        // entity.
        assertShown(play("click 5 5", "tick"), "[entity+] minecraft:item");
    }

    @Test
    void aRestartOfTheWorldKeepsItsRecipes() {
        List<String> recipe = recipe("lotm:bard");
        // Restarting the world and flushing pending input must give back the same five ingredients
        // in the same order.
        Game.stop();
        Game.start(world);
        Input.flush();
        assertEquals(recipe, recipe("lotm:bard"));
    }

    @Test
    void aKilledBeyonderDropsARecipe() {
        Entity beyonder = summon("lotm:beyonder", 0, 0, 3);
        // Wither at amplifier 9 kills the Beyonder within the 100 ticks, and its recipe drops.
        List<String> out = play("/sequence set lotm:bard " + beyonder.getUUID(), "/effect give " + beyonder.getUUID() + " minecraft:wither 10 9", "tick 100");
        assertShown(out, "[entity+] minecraft:item");

        String drop = out.stream().filter(line -> line.startsWith("[entity+] minecraft:item")).findFirst().orElseThrow();
        // The drop's coordinates are cut from between " at " and " uuid" in its spawn line. After
        // 20 ticks at that spot the player has picked it up.
        play("/tp " + drop.substring(drop.indexOf(" at ") + 4, drop.indexOf(" uuid")), "tick 20");
        assertShown(play("status"), " Potion Recipe\" [- ");
    }

    // The ids of a sequence's five ingredients, read from the lore of its recipe ("- Rotten Flesh" is minecraft:rotten_flesh)
    private static List<String> recipe(String sequence) {
        String held = play("/sequence recipe " + sequence, "status").stream().filter(line -> line.startsWith("[status] held")).findFirst().orElseThrow();
        List<String> ids = new ArrayList<>();
        // The lore between "[- " and the closing bracket is split on ", - "; each name is
        // lowercased with spaces turned to underscores. Only vanilla ids can come out.
        for (String name : held.substring(held.indexOf("[- ") + 3, held.length() - 1).split(", - ")) {
            ids.add("minecraft:" + name.toLowerCase().replace(' ', '_'));
        }
        return ids;
    }

    // Gives the items (they go to hotbar slots 1, 2, ...), places a cauldron in front of the player and opens it
    private static void openCauldronWith(List<String> items) {
        for (String item : items) {
            play("/give " + item);
        }
        // Pitch 30 tilts the view down onto the cauldron at z = 2, and one tick passes before
        // "use" opens it.
        play("/setblock 0 0 2 lotm:cauldron", "/tp 0 0 0 0 30", "tick", "use");
    }

    private static void moveToCauldron(int hotbarSlot, int ingredientSlot) {
        play("click " + (HOTBAR_X + 18 * hotbarSlot) + " " + HOTBAR_Y, "click " + (INGREDIENT_X + 18 * ingredientSlot) + " " + INGREDIENT_Y);
    }
}
