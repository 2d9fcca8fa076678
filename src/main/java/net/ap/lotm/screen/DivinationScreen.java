/*
 * Client menu that lists online players as clickable rows; clicking a row sends that player's
 * profile id to the server in a divination packet and closes the menu. render eases the scroll
 * offset and draws rows inside a clipped panel, and mouseScrolled moves the scroll target.
 * mouseClicked repeats render's layout math to find the row under the cursor, so the two must
 * change together. The list is drawn only when the local player's data has a sequence.
 */
package net.ap.lotm.screen;

import java.util.ArrayList;
import java.util.Collection;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.C2S.ActivateDivinationC2SPacket;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class DivinationScreen extends Screen {
    public static final ResourceLocation DIVINATION_MENU = LotmHelper.id("textures/gui/divination_menu.png");

    /**
     * Comes from the client connection at construction, or is empty when there is no connection.
     * Both render and mouseClicked index rows by its iteration order.
     */
    private final Collection<PlayerInfo> players;

    float currentScrollOffset = 0, updatedScrollOffset = 0;

    public DivinationScreen() {
        super(Component.literal("Divination Menu"));
        if(Minecraft.getInstance().getConnection() != null)
            players = Minecraft.getInstance().getConnection().getOnlinePlayers();
        else players = new ArrayList<>();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Moves 20% of the remaining gap each frame: heading from 0 toward 36 it goes 7.2, then
        // 12.96, and so on. Below 0.5 it snaps to 0, so scrolling back up settles exactly.
        currentScrollOffset += (updatedScrollOffset - currentScrollOffset) * 0.2f;
        if(currentScrollOffset < 0.5f)
            currentScrollOffset = 0;

        LocalPlayer player = Minecraft.getInstance().player;
        if(player == null) return;
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if(data.getSequence() == null) return;

        int backgroundWidth = 136;
        int backgroundHeight = 132;

        // The 136x132 panel is drawn at twice that size, so subtracting the unscaled size centres
        // the 272x264 panel on screen.
        int x = width/2-backgroundWidth;
        int y = height/2-backgroundHeight;
        int listItemHeight = 22;

        // Adds three rows of padding: with 5 players the list is 8*44 = 352 pixels, and 352 - 264
        // - 24 leaves 64 pixels of scroll. Short lists clamp to 0.
        int listHeight = (players.size() + 3) * listItemHeight*2;
        float scrollingAllowed = Math.max(0, listHeight - backgroundHeight*2 - 24);

        // Both offsets are clamped here because the maximum depends on the player count, which
        // mouseScrolled does not see.
        currentScrollOffset = Math.min(currentScrollOffset, scrollingAllowed);
        updatedScrollOffset = Math.min(updatedScrollOffset, scrollingAllowed);

        guiGraphics.blit(DIVINATION_MENU, x, y, 0, 0, backgroundWidth*2, backgroundHeight*2, 512, 512);

        guiGraphics.enableScissor(x, y + 6, x + backgroundWidth*2, y + backgroundHeight*2 - 6);
        {
            for(int i = 0; i < players.size(); i++) {
                int itemY = (int) (6 + y + i * listItemHeight*2 - currentScrollOffset);
                PlayerInfo playerInfo = players.stream().toList().get(i);
                guiGraphics.blit(DIVINATION_MENU, x, itemY, 0, 336, backgroundWidth*2, listItemHeight*2, 512, 512);
                guiGraphics.drawString(Minecraft.getInstance().font, playerInfo.getProfile().getName(), x + 10, itemY + listItemHeight - 8, 0xFFFFFFFF);
                // The hit box is 38 pixels tall and 6 pixels in from each side. It must also lie
                // inside the visible interior, so rows scrolled under the clip cannot highlight.
                if (mouseX >= x + 6 && mouseX < x + backgroundWidth*2 - 6 && mouseY >= itemY && mouseY < itemY + (listItemHeight-3)*2 && mouseY > y + 6 && mouseY < y + backgroundHeight*2 - 6) {
                    guiGraphics.fill(x+6, itemY, x + backgroundWidth*2 - 6, itemY + (listItemHeight-3)*2, 0x30FFFFFF);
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
            for(int i = 0; i < players.size(); i++) {
                // Uses the same geometry and eased offset as render, so a click lands on the row
                // drawn under the cursor.
                int itemY = (int) (6 + y + i * listItemHeight*2 - currentScrollOffset);

                PlayerInfo playerInfo = players.stream().toList().get(i);
                if (mouseX >= x + 6 && mouseX < x + backgroundWidth*2 - 6 && mouseY >= itemY && mouseY < itemY + (listItemHeight-3)*2 && mouseY > y + 6 && mouseY < y + backgroundHeight*2 - 6) {
                    PacketDistributor.sendToServer(new ActivateDivinationC2SPacket(playerInfo.getProfile().getId()));
                    mc.setScreen(null);
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape does not close this menu.
        return false;
    }

    @Override
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        // Each wheel step of 1.0 moves the target 18 pixels, and a positive scrollY lowers it.
        // Only the lower bound is applied here; render applies the upper one.
        updatedScrollOffset -= (float) (pScrollY * 18);
        updatedScrollOffset = Math.max(updatedScrollOffset, 0);
        return super.mouseScrolled(pMouseX, pMouseY, pScrollX, pScrollY);
    }
}
