// Stand-in for Minecraft's AbstractContainerScreen: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui.screens.inventory;

import host.client.Screens;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

// The screen of a menu: the background (renderBg), each slot (its frame, its item) at leftPos + slot.x, topPos + slot.y,
// the labels and the item on the cursor. A click on a slot picks up / puts down (ClickType.PICKUP).
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        // the slot frames the game's background texture shows
        for (Slot slot : menu.slots) {
            guiGraphics.widget("slot", leftPos + slot.x, topPos + slot.y, 16, 16, "");
        }
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            guiGraphics.renderItem(slot.getItem(), x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                hoveredSlot = slot;
                guiGraphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        guiGraphics.drawString(font, title, leftPos + titleLabelX, topPos + titleLabelY, 0xFF404040);
        guiGraphics.drawString(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFF404040);
        guiGraphics.renderItem(menu.getCarried(), mouseX - 8, mouseY - 8);
    }

    // The hovered slot's item name, when nothing is on the cursor.
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            guiGraphics.renderTooltip(font, hoveredSlot.getItem(), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + imageWidth || mouseY >= topPos + imageHeight;
        int slotId = slot != null ? slot.index : outside ? -999 : -1;
        if (slotId != -1) {
            slotClicked(slot, slotId, button, ClickType.PICKUP);
        }
        return true;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                return slot;
            }
        }
        return null;
    }

    // The click happens on the client's menu at once and is sent to the server's, as the game's container click packet.
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        menu.clicked(slotId, button, type, minecraft.player);
        Screens.server.click(menu.containerId, slotId, button, type);
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        Screens.server.close(menu.containerId);
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
