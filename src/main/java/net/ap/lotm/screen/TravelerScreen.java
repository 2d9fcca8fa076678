/*
 * Client screen with X, Y and Z text boxes and an Open Door button. Pressing the button parses the
 * three boxes as doubles, sends them to the server in an ActivateTeleportationC2SPacket and closes
 * the screen. If any box fails to parse, nothing is sent and the button label turns into an error
 * instead.
 */
package net.ap.lotm.screen;

import net.ap.lotm.networking.C2S.ActivateTeleportationC2SPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

// Traveler's door: type where the door should lead
public class TravelerScreen extends Screen {
    private EditBox xBox;
    private EditBox yBox;
    private EditBox zBox;

    public TravelerScreen() {
        super(Component.literal("Traveler's Door"));
    }

    @Override
    protected void init() {
        // The boxes are 60 wide with 10-pixel gaps: at width 400 they start at x 100, 170 and 240,
        // so the row spans 100 to 300 around the centre at 200.
        xBox = addRenderableWidget(new EditBox(Minecraft.getInstance().font, width / 2 - 100, height / 2 - 30, 60, 20, Component.literal("X")));
        yBox = addRenderableWidget(new EditBox(Minecraft.getInstance().font, width / 2 - 30, height / 2 - 30, 60, 20, Component.literal("Y")));
        zBox = addRenderableWidget(new EditBox(Minecraft.getInstance().font, width / 2 + 40, height / 2 - 30, 60, 20, Component.literal("Z")));

        addRenderableWidget(Button.builder(Component.literal("Open Door"), button -> {
            try {
                // parseDouble ignores surrounding whitespace and accepts forms such as 1e3 or NaN;
                // an empty box throws NumberFormatException, which the catch below handles.
                PacketDistributor.sendToServer(new ActivateTeleportationC2SPacket(Double.parseDouble(xBox.getValue()),
                        Double.parseDouble(yBox.getValue()), Double.parseDouble(zBox.getValue())));
                onClose();
            } catch (NumberFormatException e) {
                // The error label stays on the button until init rebuilds the widgets; a later
                // valid press still sends the packet and closes the screen.
                button.setMessage(Component.literal("Invalid coordinates"));
            }
        }).pos(width / 2 - 50, height / 2).size(100, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and widgets first, so the prompt text is drawn on top,
        // 15 pixels above the boxes.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawString(Minecraft.getInstance().font, "Where should the door lead?", width / 2 - 70, height / 2 - 45, 0xFFFFFF);
    }
}
