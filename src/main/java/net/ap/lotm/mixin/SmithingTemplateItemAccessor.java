/*
 * Mixin accessor that generates a getter for SmithingTemplateItem's upgradeDescription field, so
 * other code can read that component.
 */
package net.ap.lotm.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.SmithingTemplateItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SmithingTemplateItem.class)
public interface SmithingTemplateItemAccessor {
    @Accessor("upgradeDescription")
    Component getUpgradeDescription();
}
