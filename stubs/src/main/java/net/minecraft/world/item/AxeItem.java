// Stand-in for Minecraft's AxeItem: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class AxeItem extends Item {
    public AxeItem(Tier tier, Properties properties) {
        super(properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return SwordItem.createAttributes(tier, attackDamage, attackSpeed);
    }
}
