/*
 * Renders ShadowMonster with the player model layer, a 0.5 shadow radius and one fixed texture
 * whose location is built through LotmHelper.id.
 */
package net.ap.lotm.entity.renderer;

import net.ap.lotm.entity.ShadowMonster;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShadowMonsterRenderer extends HumanoidMobRenderer<ShadowMonster, HumanoidModel<ShadowMonster>> {

    public ShadowMonsterRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(ShadowMonster shadowMonster) {
        // The argument is ignored, so all shadow monsters look the same.
        return LotmHelper.id("textures/entity/shadow_monster/shadow_monster.png");
    }
}
