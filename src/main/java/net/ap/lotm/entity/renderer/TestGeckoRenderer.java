/*
 * Draws the test gecko entity with a model baked from TestGeckoModel's layer location, a 0.25
 * shadow radius and one fixed texture.
 */
package net.ap.lotm.entity.renderer;

import net.ap.lotm.entity.TestGeckoEntity;
import net.ap.lotm.entity.model.TestGeckoModel;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TestGeckoRenderer extends MobRenderer<TestGeckoEntity, TestGeckoModel<TestGeckoEntity>> {

    public TestGeckoRenderer(EntityRendererProvider.Context context) {
        super(context, new TestGeckoModel<>(context.bakeLayer(TestGeckoModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public ResourceLocation getTextureLocation(TestGeckoEntity testGeckoEntity) {
        // Every instance gets the same texture; the entity argument is not consulted.
        return LotmHelper.id("textures/entity/test_gecko/test_gecko.png");
    }
}
