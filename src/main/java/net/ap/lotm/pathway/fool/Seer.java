/*
 * Declares an empty class with no fields or methods.
 */
package net.ap.lotm.pathway.fool;

public class Seer {
}
