/*
 * Categories an ability can be tagged with, checked through Ability.isType.
 */
package net.ap.lotm.pathway;

public enum AbilityTriggerTypes {
    MOVEMENT,
    SELF_BUFF,
    CLEANSE,
    ATTRIBUTE_TOGGLE,
    RAYCAST,
    SHORT_RAYCAST,
    AOE,


}
