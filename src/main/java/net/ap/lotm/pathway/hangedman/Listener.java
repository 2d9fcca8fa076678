/*
 * Declares a class with no fields, methods or constructors.
 */
package net.ap.lotm.pathway.hangedman;

public class Listener {
}
