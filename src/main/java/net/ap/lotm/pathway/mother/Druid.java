/*
 * Declares an empty class with no fields, methods or abilities.
 */
package net.ap.lotm.pathway.mother;

public class Druid {
}
