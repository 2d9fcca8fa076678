// Stand-in for Minecraft's LivingEntityRenderer: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

// Draws a living entity with a model, posed by the model's setupAnim for each frame.
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public String describe(T entity) {
        // Limb swing, swing amount and head yaw are always 0 here, unlike the game, which poses
        // the model from the entity's movement and head.
        model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount, 0.0F, entity.getXRot());
        return super.describe(entity) + " model " + model.getClass().getSimpleName();
    }
}
