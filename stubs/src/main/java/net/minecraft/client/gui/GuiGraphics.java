// Stand-in for Minecraft's GuiGraphics: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Records what is drawn (text, texture blits, fills, items, widgets, tooltips) with its place on the GUI,
// after the pose transform; what the scissor hides or has no area is left out. The start prints drawList().
public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();

    // Host: a frame of the given GUI size.
    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    // A part of a 256x256 texture.
    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
        blit(texture, x, y, (float) uOffset, (float) vOffset, uWidth, vHeight, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        record("blit " + texture, x, y, width, height, true, " uv " + (int) uOffset + " " + (int) vOffset);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record("sprite " + sprite, x, y, width, height, true, "");
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int x1 = Math.min(minX, maxX);
        int y1 = Math.min(minY, maxY);
        record("fill", x1, y1, Math.max(minX, maxX) - x1, Math.max(minY, maxY) - y1, true, " color " + hex(color));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        record("text \"" + text + "\"", x, y, font.width(text), font.lineHeight, false, " color " + hex(color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    // An item as the player sees it in a slot: its id, count and the tint the registered ItemColor gives its first layer.
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        int tint = Minecraft.getInstance().getItemColors().getColor(stack, 0);
        record("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount(), x, y, 16, 16, false,
                tint == -1 ? "" : " tint " + hex(tint));
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        record("tooltip \"" + text.getString() + "\"", mouseX, mouseY, font.width(text.getString()), font.lineHeight, false, "");
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<Component> lines = stack.getTooltipLines(Minecraft.getInstance().player);
        for (int i = 0; i < lines.size(); i++) {
            renderTooltip(font, lines.get(i), mouseX, mouseY + i * font.lineHeight);
        }
    }

    // Only what lies inside the rectangle is drawn until disableScissor (nested scissors intersect).
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        int[] area = {minX, minY, maxX, maxY};
        int[] outer = scissors.peek();
        if (outer != null) {
            area = new int[]{Math.max(minX, outer[0]), Math.max(minY, outer[1]), Math.min(maxX, outer[2]), Math.min(maxY, outer[3])};
        }
        scissors.push(area);
    }

    public void disableScissor() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    // Host: a widget draws itself as one entry, e.g. widget("button \"Done\"", x, y, w, h, "").
    public void widget(String what, int x, int y, int width, int height, String tail) {
        record(what, x, y, width, height, true, tail);
    }

    // Host: what was drawn, one line each, in drawing order; runs that differ only in x are joined ("at 10..50 4 ... (x5)").
    public List<String> drawList() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < drawn.size(); ) {
            Drawn first = drawn.get(i);
            int j = i + 1;
            while (j < drawn.size() && drawn.get(j).sameButX(first)) {
                j++;
            }
            Drawn last = drawn.get(j - 1);
            String at = j - i == 1 ? first.x + " " + first.y : first.x + ".." + last.x + " " + first.y;
            lines.add(first.head + " at " + at + (first.sized ? " size " + first.w + "x" + first.h : "") + first.tail
                    + (j - i == 1 ? "" : " (x" + (j - i) + ")"));
            i = j;
        }
        return lines;
    }

    private void record(String head, int x, int y, int w, int h, boolean sized, String tail) {
        Matrix4f m = pose.last().pose();
        Vector3f a = m.transformPosition(new Vector3f(x, y, 0));
        Vector3f b = m.transformPosition(new Vector3f(x + w, y + h, 0));
        int x1 = Math.round(Math.min(a.x, b.x));
        int y1 = Math.round(Math.min(a.y, b.y));
        int x2 = Math.round(Math.max(a.x, b.x));
        int y2 = Math.round(Math.max(a.y, b.y));
        if (x2 <= x1 || y2 <= y1) {
            return;
        }
        int[] area = scissors.peek();
        if (area != null && (x2 <= area[0] || x1 >= area[2] || y2 <= area[1] || y1 >= area[3])) {
            return;
        }
        drawn.add(new Drawn(head, x1, y1, x2 - x1, y2 - y1, sized, tail));
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    private record Drawn(String head, int x, int y, int w, int h, boolean sized, String tail) {
        boolean sameButX(Drawn o) {
            return head.equals(o.head) && y == o.y && w == o.w && h == o.h && sized == o.sized && Objects.equals(tail, o.tail);
        }
    }
}
