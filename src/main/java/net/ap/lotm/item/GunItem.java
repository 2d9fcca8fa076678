/*
 * Plain item type that adds no behaviour beyond the given properties.
 */
package net.ap.lotm.item;

import net.minecraft.world.item.Item;

public class GunItem extends Item {
    public GunItem(Properties properties) {
        super(properties);
    }
}
