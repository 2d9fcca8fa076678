/*
 * Defines one passive ability, Enhanced Vision, built with a null first argument and a literal
 * name and description.
 */
package net.ap.lotm.pathway.visionary;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.minecraft.network.chat.Component;

public class Spectator {

    public static final Ability ENHANCED_VISION = new PassiveAbility(null, Component.literal("Enhanced Vision"), Component.literal("All moving entities will glow!"));

}
