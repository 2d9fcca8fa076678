/*
 * Draws the cane entity with a model baked from CaneModel's layer location, a 0.25 shadow radius
 * and one fixed texture.
 */
package net.ap.lotm.entity.renderer;

import net.ap.lotm.entity.CaneEntity;
import net.ap.lotm.entity.model.CaneModel;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CaneRenderer extends MobRenderer<CaneEntity, CaneModel<CaneEntity>> {

    public CaneRenderer(EntityRendererProvider.Context context) {
        super(context, new CaneModel<>(context.bakeLayer(CaneModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public ResourceLocation getTextureLocation(CaneEntity caneEntity) {
        // Every cane gets the same texture; the entity argument is not consulted.
        return LotmHelper.id("textures/entity/cane/cane.png");
    }
}
