// Host: the player's mouse and keyboard on the open screen, and the screen as the player sees it (its draw list).
package host.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.ClickType;

public final class Screens {
    // Where the mouse is: the last click (starts outside the window).
    private static double mouseX = -1;
    private static double mouseY = -1;

    // How container clicks and closes of a container screen reach the server's menu (the game's container packets).
    // The Game sets it; until then they stay on the client.
    public static ServerLink server = new ServerLink() {
        @Override
        public void click(int containerId, int slotId, int button, ClickType type) {
        }

        @Override
        public void close(int containerId) {
        }
    };

    public interface ServerLink {
        void click(int containerId, int slotId, int button, ClickType type);

        void close(int containerId);
    }

    private Screens() {
    }

    // One frame of the open screen, as the game draws it each frame (screens update scrolling and slider values
    // there); the Game calls it once per client tick. Returns the draw list: a header line, then one line per drawing.
    public static List<String> frame() {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        List<String> lines = new ArrayList<>();
        if (screen == null) {
            lines.add("no screen");
            return lines;
        }
        GuiGraphics graphics = new GuiGraphics(mc.guiWidth, mc.guiHeight);
        screen.renderWithTooltip(graphics, (int) mouseX, (int) mouseY, DeltaTracker.ZERO.getGameTimeDeltaTicks());
        lines.add("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" "
                + mc.guiWidth + "x" + mc.guiHeight + " mouse " + (int) mouseX + " " + (int) mouseY);
        for (String line : graphics.drawList()) {
            lines.add("  " + line);
        }
        return lines;
    }

    // `click x y`: the mouse moves there and the left button clicks. False if no screen is open or nothing took it.
    public static boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        Screen screen = Minecraft.getInstance().screen;
        return screen != null && screen.mouseClicked(x, y, 0);
    }

    // `scroll amount`: the wheel turns at the mouse (positive = up, as the game's vertical scroll).
    public static boolean scroll(double amount) {
        Screen screen = Minecraft.getInstance().screen;
        return screen != null && screen.mouseScrolled(mouseX, mouseY, 0, amount);
    }

    // `type text`: each character typed in turn (to the focused widget).
    public static void type(String text) {
        for (char c : text.toCharArray()) {
            Screen screen = Minecraft.getInstance().screen;
            if (screen != null) {
                screen.charTyped(c, 0);
            }
        }
    }

    // `close`: Esc. False if no screen is open or the screen stays open (shouldCloseOnEsc false).
    public static boolean close() {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        if (screen == null) {
            return false;
        }
        screen.keyPressed(256, 0, 0);
        return mc.screen != screen;
    }
}
