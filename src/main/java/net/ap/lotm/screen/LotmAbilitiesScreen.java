/*
 * Read-only client menu showing the local player's visible abilities as scrolling rows, each with
 * an icon, a name, key combo symbols and a description tooltip on hover. render rebuilds the list
 * each frame from the player's data and eases the scroll offset toward the target set by
 * mouseScrolled. It lays out rows with the same panel geometry as the divination menu.
 */
package net.ap.lotm.screen;

import java.util.ArrayList;
import java.util.List;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class LotmAbilitiesScreen extends Screen {
    int listWidth = 156;

    float currentScrollOffset = 0, updatedScrollOffset = 0;

    public static final ResourceLocation ABILITY_MENU = LotmHelper.id("textures/gui/ability_menu.png");

    public LotmAbilitiesScreen() {
        super(Component.literal("Abilities Menu"));
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        currentScrollOffset += (updatedScrollOffset - currentScrollOffset) * 0.2f;
        if(currentScrollOffset < 0.5f)
            currentScrollOffset = 0;

        LocalPlayer player = Minecraft.getInstance().player;
        if(player == null) return;

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(data.getSequence() == null) return;

        // Copies the ability values into a new list so hidden abilities can be removed without
        // touching the player's data.
        List<Ability> abilities = new ArrayList<>(data.getAbilities().values().stream().toList());
        abilities.removeIf(Ability::isHidden);

        int backgroundWidth = 136;
        int backgroundHeight = 132;

        int x = width/2-backgroundWidth;
        int y = height/2-backgroundHeight;
        int listItemHeight = 22;

        // Adds three rows of padding: 4 abilities give 7*44 = 308 pixels, and 308 - 264 - 24 = 20
        // pixels of scroll.
        int listHeight = (abilities.size() + 3) * listItemHeight*2;
        float scrollingAllowed = Math.max(0, listHeight - backgroundHeight*2 - 24);

        currentScrollOffset = Math.min(currentScrollOffset, scrollingAllowed);
        updatedScrollOffset = Math.min(updatedScrollOffset, scrollingAllowed);

        guiGraphics.blit(ABILITY_MENU, x, y, 0, 0, backgroundWidth*2, backgroundHeight*2, 512, 512);

        guiGraphics.enableScissor(x, y + 6, x + backgroundWidth*2, y + backgroundHeight*2 - 6);
        {
            for(int i = 0; i < abilities.size(); i++) {
                int itemY = (int) (6 + y + i * listItemHeight*2 - currentScrollOffset);
                Ability ability = abilities.get(i);
                guiGraphics.blit(ABILITY_MENU, x, itemY, 0, 336, backgroundWidth*2, listItemHeight*2, 512, 512);
                guiGraphics.blit(ability.getIcon(), x + 12, itemY + 10, 0, 0, 16, 16, 16, 16);
                guiGraphics.drawString(Minecraft.getInstance().font, ability.getName(), x + 34, itemY + listItemHeight - 8, 0xFFFFFFFF);

                // Symbols are drawn only when the combo contains at least one of Z, X, C or V. The
                // code then reads the combo's first four characters, so such combos must be at
                // least four long.
                if(ability.getCombo().contains("Z") || ability.getCombo().contains("X") || ability.getCombo().contains("C") || ability.getCombo().contains("V"))
                    for(int keyIndex = 0; keyIndex < 4; keyIndex++) {
                        // Picks a 16-pixel cell on the 80x16 key sheet: '*' is 0, Z 16, X 32, C
                        // 48, and any other character 64.
                        int xOffset = (ability.getCombo().charAt(keyIndex) == '*') ?  0 : (ability.getCombo().charAt(keyIndex) == 'Z') ?  16
                                : (ability.getCombo().charAt(keyIndex) == 'X') ? 32 : (ability.getCombo().charAt(keyIndex) == 'C') ? 48 : 64;
                        // Right-aligns four 20-pixel slots: key 0 starts at x + 184 and key 3 at x
                        // + 244, ending 12 pixels before the panel's right edge.
                        guiGraphics.blit(LotmScreenOverlay.ABILITY_KEY_SYMBOLS, x + backgroundWidth*2 - 8 - (20 * (4 - keyIndex)), itemY + 10, xOffset, 0, 16, 16, 80, 16);
                    }

                // Hover needs the cursor inside the row's 38-pixel band and inside the clipped
                // interior; the tooltip shows the ability's description on the next render pass.
                if (mouseX >= x + 6 && mouseX < x + backgroundWidth*2 - 6 && mouseY >= itemY && mouseY < itemY + (listItemHeight-3)*2 && mouseY > y + 6 && mouseY < y + backgroundHeight*2 - 6) {
                    guiGraphics.fill(x+6, itemY, x + backgroundWidth*2 - 6, itemY + (listItemHeight-3)*2, 0x10FFFFFF);
                    setTooltipForNextRenderPass(ability.getDescription());
                }
            }
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        // One wheel step of 1.0 moves the target 18 pixels; render applies the upper bound from
        // the list length.
        updatedScrollOffset -= (float) (pScrollY * 18);
        updatedScrollOffset = Math.max(updatedScrollOffset, 0);
        return super.mouseScrolled(pMouseX, pMouseY, pScrollX, pScrollY);
    }
}
