/*
 * Declares an empty class with no fields or methods.
 */
package net.ap.lotm.pathway.moon;

public class Vampire {

}
