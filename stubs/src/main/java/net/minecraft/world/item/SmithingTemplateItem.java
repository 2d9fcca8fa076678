// Stand-in for Minecraft's SmithingTemplateItem: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

// A smithing template; the mod reads upgradeDescription through a mixin accessor.
public class SmithingTemplateItem extends Item {
    private final Component upgradeDescription;

    public SmithingTemplateItem(Component upgradeDescription, Properties properties) {
        super(properties);
        this.upgradeDescription = upgradeDescription;
    }
}
