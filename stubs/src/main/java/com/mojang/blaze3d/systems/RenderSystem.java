// Stand-in for blaze3d's RenderSystem: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

// Nothing is rendered (GuiGraphics records what the screens draw), so the shader state goes nowhere.
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
