/*
 * Checks the /sequence command's subcommands through chat output and game state: set and get on
 * the player and on a mob by UUID, power set and get, reset_cooldowns, add_ability, potion and
 * recipe. Values are read back by later commands in the same play call, and some tests then fire
 * an ability to show the command changed what the player can do. An unknown id is echoed by set
 * yet read back as lotm:none.
 */
package net.ap.lotm;

import java.util.List;

import net.ap.lotm.pathway.blackemperor.Lawyer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SequenceCommandTest extends GameTest {
    @Test
    void setAndGetThePlayersSequence() {
        List<String> out = play("/sequence set lotm:bard", "/sequence get");
        assertShown(out, "[chat] Dev: Set Dev's sequence to lotm:bard");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:bard");
        assertEquals(28, player().getMaxHealth(), 0.01, "a Bard has 8 more health");
    }

    @Test
    void setAndGetTheSequenceOfAMob() {
        // a villager lacks the attack damage a Bard adds to: losing the sequence again must still work
        Entity villager = summon("minecraft:villager", 0, 0, 5);
        // A second set on the villager makes it drop Bard first, the step the comment above
        // guards; the last /sequence get, without a UUID, shows the player untouched.
        List<String> out = play("/sequence set lotm:bard " + villager.getUUID(), "/sequence set lotm:light_suppliant " + villager.getUUID(),
                "/sequence get " + villager.getUUID(), "/sequence get");
        assertShown(out, "sequence to lotm:light_suppliant");
        assertShown(out, "has sequence lotm:light_suppliant");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:none");
    }

    @Test
    void setAndGetTheSequencePower() {
        // The opening tick runs the server once before the commands; power 3 is set before Song of
        // Courage is cast with sneak and VVVV.
        List<String> out = play("tick", "/sequence set lotm:bard", "/sequence power set 3", "/sequence power get", "sneak on",
                "key V", "key V", "key V", "key V", "tick 2");
        assertShown(out, "[chat] Dev: Set Dev's sequence power to 3");
        assertShown(out, "[chat] Dev: Dev has 3 sequence power");
        // Song of Courage scales with the power: strength 1 + (3 - 1)
        assertShown(out, "[effect] Dev +minecraft:strength 3 200t");
    }

    @Test
    void resetCooldownsLetsAnAbilityBeUsedAgainAtOnce() {
        play("/sequence set lotm:bard", "sneak on", "key V", "key V", "key V", "key V", "tick 2");
        // The first cast put Song of Courage on cooldown; after the reset the same combo plays the
        // evoker cast sound and shows no cooldown message.
        List<String> out = play("/sequence reset_cooldowns", "key V", "key V", "key V", "key V", "tick 2");
        assertShown(out, "[chat] Dev: Reset all cooldowns for Dev");
        assertShown(out, "[sound] minecraft:entity.evoker.cast_spell");
        assertNotShown(out, "On cooldown!");
    }

    @Test
    void addAbilityGivesTheAbilityOfAnotherSequence() {
        // Barbarian has Lawyer's passive Eloquence, which keeps the Hero of the Village effect on its holder
        String eloquence = Lawyer.ELOQUENCE.getCombo();
        List<String> out = play("/sequence set lotm:bard", "tick 5");
        // A Bard alone gets no hero_of_the_village within 5 ticks.
        assertNotShown(out, "+minecraft:hero_of_the_village");
        out = play("/sequence add_ability lotm:barbarian " + eloquence, "tick 5");
        // The effect appears within 5 ticks of adding the ability, while the player's sequence is
        // still Bard.
        assertShown(out, "[effect] Dev +minecraft:hero_of_the_village 2 10t");
        // RBRACKET switches to the added Barbarian sequence, which /sequence get then reports.
        out = play("key RBRACKET", "tick 2", "/sequence get");
        assertShown(out, "[actionbar] - Barbarian -");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:barbarian");
    }

    @Test
    void potionGivesThePotionOfTheSequence() {
        List<String> out = play("/sequence potion lotm:light_suppliant", "status");
        assertShown(out, "[chat] Dev: Gained Light Suppliant potion");
        // The potion lands in slot 0 of the empty inventory, named after the sequence.
        assertShown(out, "[status] slot 0: 1 lotm:potion \"Light Suppliant Potion\"");
    }

    @Test
    void recipeGivesARecipeNamedAfterTheSequenceWithItsFiveIngredients() {
        List<String> out = play("/sequence recipe lotm:bard", "status");
        assertShown(out, "[chat] Dev: Gained Bard potion recipe");
        assertShown(out, "[status] slot 0: 1 lotm:potion_recipe \"Bard Potion Recipe\"");
        // Slot 0 holds the recipe given above; its LORE component carries one line per ingredient.
        ItemStack recipe = player().getInventory().items.get(0);
        List<Component> lore = recipe.get(DataComponents.LORE).lines();
        assertEquals(5, lore.size());
        // Each line must be a dash and a space followed by some text, hence the length over 2.
        assertTrue(lore.stream().allMatch(line -> line.getString().startsWith("- ") && line.getString().length() > 2), lore.toString());
    }

    @Test
    void anUnknownSequenceIdFallsBackToNone() {
        List<String> out = play("/sequence set lotm:bard", "/sequence set lotm:no_such_sequence", "/sequence get", "/sequence potion lotm:no_such_sequence");
        // set echoes the unknown id without refusing it, but get then reports lotm:none, and
        // potion names it None.
        assertShown(out, "[chat] Dev: Set Dev's sequence to lotm:no_such_sequence");
        assertShown(out, "[chat] Dev: Dev has sequence lotm:none");
        assertShown(out, "[chat] Dev: Gained None potion");
    }
}
