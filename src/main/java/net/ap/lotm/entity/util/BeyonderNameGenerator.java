/*
 * Keeps pools of first and last names and builds random full names from them as chat components.
 * The static block fills both pools at class load, and the register methods can add more names
 * later. First and last names are drawn independently, so a result such as "Klein Aiku" need not
 * match any pair that was registered together.
 */
package net.ap.lotm.entity.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;

public class BeyonderNameGenerator {
    /**
     * Neither list holds duplicates, since every add is guarded by a contains check that scans the
     * whole list.
     */
    private static final List<String> FIRST_NAMES = new ArrayList<String>();
    private static final List<String> LAST_NAMES = new ArrayList<String>();

    private static final Random random = new Random();

    static {
        registerNames("Klein", "Moretti");
        registerNames("Oliver", "Aiku");
        registerNames("Toby", "Shaw");
        registerNames("Barret", "George");
        registerNames("Dylan", "Adams");
        registerNames("Arthur", "Acker");
        registerNames("Ezra", "Anderton");
        registerNames("Oscar", "Barney");
        registerNames("Clyde", "Beckwith");
        registerNames("Otto", "Churchill");
        registerNames("Homer", "Clayden");
        registerNames("Finley", "King");
        registerNames("Logan", "Walker");
        registerNames("George", "Pendelton");
        registerNames("Charles", "Windsor");
        registerNames("Edward", "Bennet");
        registerNames("Henry", "Darlington");
        registerNames("James", "Harrington");
        registerNames("William", "Stanford");
        registerNames("Thomas", "Elliot");
        registerNames("Philip", "Cavendish");
        registerNames("Simon", "Radcliffe");
        registerNames("Victor", "Langley");
        registerNames("Walter", "Fitzgerald");
        registerNames("Julian", "Ashcroft");
        registerNames("Dominic", "Huxley");
        registerNames("Sebastian", "Fairfax");
        registerNames("Nigel", "Pembroke");
        registerNames("Alfred", "Kingswell");
        registerNames("Frederick", "Hollingsworth");
        registerNames("Hugh", "Wainwright");
        registerNames("Leo", "Blackwood");
        registerNames("Rupert", "Hastings");
    }

    public static Component generateName() {
        // nextInt(0, size) needs a non-empty list, which the static block guarantees.
        int firstNameRandom = random.nextInt(0, FIRST_NAMES.size());
        int lastNameRandom = random.nextInt(0, LAST_NAMES.size());
        // The two names are joined by a single space into a literal, untranslated component.
        return Component.literal("%s %s".formatted(FIRST_NAMES.get(firstNameRandom), LAST_NAMES.get(lastNameRandom)));
    }

    public static void registerFirstName(String name) {
        if (!FIRST_NAMES.contains(name)) FIRST_NAMES.add(name);
    }

    public static void registerLastName(String name) {
        if (!LAST_NAMES.contains(name)) LAST_NAMES.add(name);
    }

    /**
     * Each part is checked on its own, so a first name already present does not stop a new last
     * name from being added, or the other way round.
     */
    public static void registerNames(String firstName, String lastName) {
        if (!FIRST_NAMES.contains(firstName)) FIRST_NAMES.add(firstName);
        if (!LAST_NAMES.contains(lastName)) LAST_NAMES.add(lastName);
    }


}
