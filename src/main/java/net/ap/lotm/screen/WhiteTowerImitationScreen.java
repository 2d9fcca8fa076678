/*
 * Client menu listing another entity's visible abilities, taken from the data passed to the
 * constructor, in greyed rows. Clicking a row sends the server that entity's id and the chosen
 * ability's combo string, then closes the menu. render and mouseClicked build the same filtered
 * list and share the panel geometry and eased scroll offset, so a click maps to the row drawn
 * under the cursor. Rendering still needs the local player's own data to have a sequence, even
 * though the rows come from the target.
 */
package net.ap.lotm.screen;

import java.util.ArrayList;
import java.util.List;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.C2S.ActivateWhiteTowerImitationC2SPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class WhiteTowerImitationScreen extends Screen {
    float currentScrollOffset = 0, updatedScrollOffset = 0;
    /**
     * Data of the entity being imitated: its abilities fill the rows and its entity id goes into
     * the packet.
     */
    private final ILotmData targetData;
    public static final ResourceLocation COPY_MENU = LotmHelper.id("textures/gui/pathway/white_tower/copy_menu.png");

    public WhiteTowerImitationScreen(ILotmData data) {
        super(Component.literal("Imitation Menu"));
        this.targetData = data;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Moves 20% of the remaining gap each frame; a target of 36 from 0 gives 7.2, then 12.96.
        // Below 0.5 the offset snaps to 0.
        currentScrollOffset += (updatedScrollOffset - currentScrollOffset) * 0.2f;
        if(currentScrollOffset < 0.5f)
            currentScrollOffset = 0;

        LocalPlayer player = Minecraft.getInstance().player;
        if(player == null) return;
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if(data.getSequence() == null) return;

        // Copied into a new list so hidden entries can be filtered out without changing the
        // target's data.
        List<Ability> abilities = new ArrayList<>(targetData.getAbilities().values().stream().toList());
        abilities.removeIf(Ability::isHidden);

        int backgroundWidth = 136;
        int backgroundHeight = 132;

        int x = width/2-backgroundWidth;
        int y = height/2-backgroundHeight;
        int listItemHeight = 22;

        int listHeight = (abilities.size() + 3) * listItemHeight*2;
        // Adds three rows of padding: 6 abilities give 9*44 = 396 pixels, and 396 - 264 - 24 = 108
        // pixels of scroll.
        float scrollingAllowed = Math.max(0, listHeight - backgroundHeight*2 - 24);

        currentScrollOffset = Math.min(currentScrollOffset, scrollingAllowed);
        updatedScrollOffset = Math.min(updatedScrollOffset, scrollingAllowed);

        guiGraphics.blit(COPY_MENU, x, y, 0, 0, backgroundWidth*2, backgroundHeight*2, 512, 512);

        guiGraphics.enableScissor(x, y + 6, x + backgroundWidth*2, y + backgroundHeight*2 - 6);
        {
            for(int i = 0; i < abilities.size(); i++) {
                int itemY = (int) (6 + y + i * listItemHeight*2 - currentScrollOffset);
                Ability ability = abilities.get(i);
                guiGraphics.blit(COPY_MENU, x, itemY, 0, 336, backgroundWidth*2, listItemHeight*2, 512, 512);
                guiGraphics.blit(ability.getIcon(), x + 12, itemY + 10, 0, 0, 16, 16, 16, 16);
                // Names are drawn in opaque grey, and hovering adds a faint dark fill instead of
                // the white one the abilities menu uses.
                guiGraphics.drawString(Minecraft.getInstance().font, ability.getName(), x + 34, itemY + listItemHeight - 8, 0xFF999999);

                if (mouseX >= x + 6 && mouseX < x + backgroundWidth*2 - 6 && mouseY >= itemY && mouseY < itemY + (listItemHeight-3)*2 && mouseY > y + 6 && mouseY < y + backgroundHeight*2 - 6) {
                    guiGraphics.fill(x+6, itemY, x + backgroundWidth*2 - 6, itemY + (listItemHeight-3)*2, 0x10000000);
                    setTooltipForNextRenderPass(ability.getDescription());
                }
            }
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        int backgroundWidth = 136;
        int backgroundHeight = 132;

        int x = width/2-backgroundWidth;
        int y = height/2-backgroundHeight;

        int listItemHeight = 22;

        if(player != null) {
            // Same list as rendered, so row indices match what the player sees
            List<Ability> abilities = new ArrayList<>(targetData.getAbilities().values().stream().toList());
            abilities.removeIf(Ability::isHidden);
            // Indices match render only while the target's ability map keeps its iteration order
            // and hidden flags between the frame and the click.
            for(int i = 0; i < abilities.size(); i++) {
                int itemY = (int) (6 + y + i * listItemHeight*2 - currentScrollOffset);

                Ability ability = abilities.get(i);
                if (mouseX >= x + 6 && mouseX < x + backgroundWidth*2 - 6 && mouseY >= itemY && mouseY < itemY + (listItemHeight-3)*2 && mouseY > y + 6 && mouseY < y + backgroundHeight*2 - 6) {
                    // Sends the ability's combo string, not the row index, together with the
                    // target entity's id.
                    PacketDistributor.sendToServer(new ActivateWhiteTowerImitationC2SPacket(targetData.getEntity().getId(), ability.getCombo()));
                    mc.setScreen(null);
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        // Each wheel step of 1.0 moves the target 18 pixels, and a positive scrollY lowers it;
        // render applies the upper bound.
        updatedScrollOffset -= (float) (pScrollY * 18);
        updatedScrollOffset = Math.max(updatedScrollOffset, 0);
        return super.mouseScrolled(pMouseX, pMouseY, pScrollX, pScrollY);
    }
}
