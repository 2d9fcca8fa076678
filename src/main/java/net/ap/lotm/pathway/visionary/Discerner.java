/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package net.ap.lotm.pathway.visionary;

public class Discerner {
}
