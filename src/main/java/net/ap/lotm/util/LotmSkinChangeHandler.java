/*
 * Declares an empty class with no fields or methods.
 */
package net.ap.lotm.util;

public class LotmSkinChangeHandler {
}
