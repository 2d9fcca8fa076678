/*
 * Draws the cauldron container screen: a background texture centred in the window and, while the
 * menu reports crafting, a progress arrow whose drawn width comes from the menu, with the
 * hovered-item tooltip on top.
 */
package net.ap.lotm.screen.block;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class LotmCauldronScreen extends AbstractContainerScreen<LotmCauldronMenu> {
    private static final ResourceLocation CAULDRON_MENU = ResourceLocation.fromNamespaceAndPath("lotm", "textures/gui/cauldron/cauldron_gui.png");
    private static final ResourceLocation CAULDRON_ARROW = ResourceLocation.fromNamespaceAndPath("lotm", "textures/gui/cauldron/cauldron_gui_arrow.png");

    public LotmCauldronScreen(LotmCauldronMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionShader);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, CAULDRON_MENU);

        // Top-left corner that centres the imageWidth by imageHeight background within the screen.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        graphics.blit(CAULDRON_MENU, x, y, 0, 0, imageWidth, imageHeight);

        if(menu.isCrafting()) {
            // Draws only the leftmost getArrowProgress() pixels of a 90 by 18 arrow texture, so a
            // progress of 45 fills half the arrow; it sits 43 right and 48 down from the
            // background's corner.
            graphics.blit(CAULDRON_ARROW, x + 43, y + 48 , 0, 0, menu.getArrowProgress(), 18,90, 18);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background through renderBg, then the slots, so the tooltip must
        // come after it to appear on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
