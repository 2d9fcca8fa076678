/*
 * Tuning screen for first-person hand transforms: twelve sliders set per-axis translation, scale,
 * rotation and rotation origin, render copies their values into public fields each frame, and
 * HandAnimationHandler reads those fields while this screen is open to move the hands live. A
 * button copies the current values to the clipboard as an addKeyframe call, leaving the progress
 * as a question mark to fill in by hand.
 */
package net.ap.lotm.screen.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;

public class HandAnimationScreen extends Screen {
    /**
     * Public so the hand render handler can read them; they change only when render runs, so they
     * trail the sliders by at most one frame.
     */
    public float x = 0, y = 0, z = 0;
    public float scaleX = 1, scaleY = 1, scaleZ = 1;
    public float rotationX = 0, rotationY = 0, rotationZ = 0;
    public float offsetX = 0, offsetY = 0, offsetZ = 0;


    /**
     * Arguments are x, y, width, height, prefix, suffix, minimum, maximum, start value, step and
     * precision; every slider spans -10 to 10 in steps of 0.01, 22 pixels below the previous one,
     * with a wider gap between groups.
     */
    private ExtendedSlider xSlider = new ExtendedSlider(0, 10, 400, 20, Component.literal("X: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider ySlider = new ExtendedSlider(0, 32, 400, 20, Component.literal("Y: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider zSlider = new ExtendedSlider(0, 54, 400, 20, Component.literal("Z: "), Component.empty(), -10, 10, 0, 0.01, 1, true);

    /**
     * Scale sliders start at 1 so the hands keep their normal size until moved.
     */
    private ExtendedSlider scaleXSlider = new ExtendedSlider(0, 90, 400, 20, Component.literal("Scale X: "), Component.empty(), -10, 10, 1, 0.01, 1, true);
    private ExtendedSlider scaleYSlider = new ExtendedSlider(0, 112, 400, 20, Component.literal("Scale Y: "), Component.empty(), -10, 10, 1, 0.01, 1, true);
    private ExtendedSlider scaleZSlider = new ExtendedSlider(0, 134, 400, 20, Component.literal("Scale Z: "), Component.empty(), -10, 10, 1, 0.01, 1, true);

    /**
     * These values reach Quaternionf.rotateX/Y/Z, which take radians, so -10 to 10 covers about
     * 1.6 turns each way.
     */
    private ExtendedSlider rotationXSlider = new ExtendedSlider(0, 174, 400, 20, Component.literal("Rotation X: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider rotationYSlider = new ExtendedSlider(0, 196, 400, 20, Component.literal("Rotation Y: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider rotationZSlider = new ExtendedSlider(0, 218, 400, 20, Component.literal("Rotation Z: "), Component.empty(), -10, 10, 0, 0.01, 1, true);

    /**
     * The offset is the point the rotation turns around, not a second translation.
     */
    private ExtendedSlider offsetXSlider = new ExtendedSlider(0, 258, 400, 20, Component.literal("offset X: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider offsetYSlider = new ExtendedSlider(0, 280, 400, 20, Component.literal("offset Y: "), Component.empty(), -10, 10, 0, 0.01, 1, true);
    private ExtendedSlider offsetZSlider = new ExtendedSlider(0, 302, 400, 20, Component.literal("offset Z: "), Component.empty(), -10, 10, 0, 0.01, 1, true);

    /**
     * %f prints six decimals, and the extra f after each rotation placeholder makes a float
     * literal such as 0.330000f; the trailing backslash drops the text block's final newline.
     */
    private Button copyKeyframeButton = Button.builder(Component.literal("Copy Keyframe"), (button) -> {
        String keyframe = """
        addKeyframe(?,
                new HandTransformation(
                        new Vec3(%f, %f, %f),
                        new Vec3(%f, %f, %f),
                        new HandTransformation.Rotation(
                                new Quaternionf()
                                        .rotateX(%ff)
                                        .rotateY(%ff)
                                        .rotateZ(%ff),
                                new Vec3(%f, %f, %f)
                        ),
                        EasingTypes.IN_SINE
                )
        );\
""".formatted(this.x, this.y, this.z,
                this.scaleX, this.scaleY, this.scaleZ,
                this.rotationX, this.rotationY, this.rotationZ,
                this.offsetX, this.offsetY, this.offsetZ);
        Minecraft.getInstance().keyboardHandler.setClipboard(keyframe);
    }).pos(0, 342).size(400, 20).build();

    public HandAnimationScreen() {
        super(Component.empty());
    }

    @Override
    protected void init() {
        // The sliders are created once per screen, so when init runs again on resize the same
        // objects are re-added and keep their values.
        this.addRenderableWidget(xSlider);
        this.addRenderableWidget(ySlider);
        this.addRenderableWidget(zSlider);
        this.addRenderableWidget(scaleXSlider);
        this.addRenderableWidget(scaleYSlider);
        this.addRenderableWidget(scaleZSlider);
        this.addRenderableWidget(rotationXSlider);
        this.addRenderableWidget(rotationYSlider);
        this.addRenderableWidget(rotationZSlider);
        this.addRenderableWidget(offsetXSlider);
        this.addRenderableWidget(offsetYSlider);
        this.addRenderableWidget(offsetZSlider);
        this.addRenderableWidget(copyKeyframeButton);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.x = (float) xSlider.getValue();
        this.y = (float) ySlider.getValue();
        this.z = (float) zSlider.getValue();

        this.scaleX = (float) scaleXSlider.getValue();
        this.scaleY = (float) scaleYSlider.getValue();
        this.scaleZ = (float) scaleZSlider.getValue();

        this.rotationX = (float) rotationXSlider.getValue();
        this.rotationY = (float) rotationYSlider.getValue();
        this.rotationZ = (float) rotationZSlider.getValue();

        this.offsetX = (float) offsetXSlider.getValue();
        this.offsetY = (float) offsetYSlider.getValue();
        this.offsetZ = (float) offsetZSlider.getValue();

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game ticking and the hands rendering behind the screen, so
        // slider changes show immediately.
        return false;
    }
}
