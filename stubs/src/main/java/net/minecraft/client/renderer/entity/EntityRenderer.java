// Stand-in for Minecraft's EntityRenderer: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Draws one kind of entity (the stand-in draws nothing; describe tells what would be drawn).
public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    // Host: what this renderer draws for the entity this frame, e.g. "texture lotm:textures/entity/cane/cane.png".
    public String describe(T entity) {
        return "texture " + getTextureLocation(entity);
    }
}
