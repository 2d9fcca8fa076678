/*
 * Marker interface with no methods; implementing it only tags a class.
 */
package net.ap.lotm.item.modifier;

public interface UnstorableItem {
}
