// Stand-in for Minecraft's AxeItem: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class AxeItem extends Item {
    private final Tier tier;

    public AxeItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return SwordItem.createAttributes(tier, attackDamage, attackSpeed);
    }
}
