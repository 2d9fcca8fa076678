// Stand-in for Minecraft's SpriteSet: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

// The frames of a particle type (textures named in assets/<ns>/particles/<name>.json); a sprite is its texture id.
public interface SpriteSet {
    // The frame for a particle of that age out of its lifetime (null when the type lists no textures).
    ResourceLocation get(int age, int lifetime);
}
