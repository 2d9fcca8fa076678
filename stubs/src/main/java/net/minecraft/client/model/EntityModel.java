// Stand-in for Minecraft's EntityModel: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

// A model of an entity: its parts are posed for each frame by setupAnim (the stand-in draws nothing).
public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
