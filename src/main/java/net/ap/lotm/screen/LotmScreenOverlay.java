/*
 * HUD layer that runs only while the local player has a sequence. It first runs every screen
 * overlay that sequence supplies. Then, if comboIndicator is non-empty, it draws that string's
 * first four characters as key symbols in a row centred 60 pixels above the bottom of the screen.
 */
package net.ap.lotm.screen;

import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

public class LotmScreenOverlay implements LayeredDraw.Layer{
    public static final ResourceLocation ABILITY_KEY_SYMBOLS = LotmHelper.id("textures/gui/pathway/key_symbols.png");
    /**
     * Public static state read every frame; it must be either empty or at least four characters
     * long.
     */
    public static String comboIndicator = "";

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if(data.getSequence() == null) return;

        for(BiConsumer<GuiGraphics, DeltaTracker> overlay : data.getSequence().getScreenOverlays()) {
            overlay.accept(guiGraphics, deltaTracker);
        }

        int width = guiGraphics.guiWidth();
        int height = guiGraphics.guiHeight();

        if (comboIndicator.isEmpty()) return;

        for(int i = 1; i < 5; i++) {
            // Offsets from screen centre for the four 16-pixel symbols.
            int[] xPos = new int[]{-39, -18, 2, 23};
            // Uses the same cell mapping as the abilities menu: '*' 0, Z 16, X 32, C 48, anything
            // else 64.
            int xOffset = (comboIndicator.charAt(i - 1) == '*') ?  0 : (comboIndicator.charAt(i - 1) == 'Z') ?  16
                    : (comboIndicator.charAt(i - 1) == 'X') ? 32 : (comboIndicator.charAt(i - 1) == 'C') ? 48 : 64;
            guiGraphics.blit(ABILITY_KEY_SYMBOLS, (width/2) + xPos[i - 1], height - 60, xOffset, 0, 16, 16, 80, 16);
        }

    }
}
