// Stand-in for blaze3d's RenderSystem: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

// No rendering: keeps the shader state the screens set, for the client stand-in to read.
public final class RenderSystem {
    private static Supplier<ShaderInstance> shader;
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};
    private static final ResourceLocation[] SHADER_TEXTURES = new ResourceLocation[12];

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        SHADER_TEXTURES[unit] = texture;
    }
}
