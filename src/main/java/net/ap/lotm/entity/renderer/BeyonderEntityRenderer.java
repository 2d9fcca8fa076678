/*
 * Draws a BeyonderEntity with the vanilla player model layer and the default wide-arm Steve skin;
 * the 0.5 passed to the parent constructor is the shadow radius.
 */
package net.ap.lotm.entity.renderer;

import net.ap.lotm.entity.BeyonderEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

// Beyonders look like players
public class BeyonderEntityRenderer extends HumanoidMobRenderer<BeyonderEntity, HumanoidModel<BeyonderEntity>> {

    public BeyonderEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(BeyonderEntity beyonderEntity) {
        // The path resolves under the minecraft namespace and the entity argument is not read, so
        // every Beyonder shares this one skin.
        return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
