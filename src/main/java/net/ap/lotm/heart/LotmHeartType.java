/*
 * Holds a NeoForge enum-extension proxy that supplies constructor arguments for an added
 * Gui.HeartType constant, giving the anti-heal heart its own sprite set.
 */
package net.ap.lotm.heart;

import net.minecraft.client.gui.Gui;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;

public class LotmHeartType {
    /**
     * Eight sprite locations in the order full, full blinking, half, half blinking, then the same
     * four for hardcore mode; this order must match the HeartType constructor's parameters or the
     * wrong sprite is drawn for a state.
     */
    public static final EnumProxy<Gui.HeartType> ANTI_HEAL_HEART_ENUM_PROXY = new EnumProxy<>(
            Gui.HeartType.class,
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_full"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_full_blinking"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_half"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_half_blinking"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_hardcore_full"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_hardcore_full_blinking"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_hardcore_half"),
            ResourceLocation.fromNamespaceAndPath("lotm", "hud/heart/anti_heal_hardcore_half_blinking")
    );
}
