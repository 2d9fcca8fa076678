/*
 * A single 16-pixel cube whose base sits at the model's ground line, textured from a 64×32 sheet,
 * and turned left and right with the entity's head yaw.
 */
package net.ap.lotm.entity.model;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

public class TestGeckoModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer this model is baked from; createBodyLayer supplies its definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(LotmHelper.id("test_gecko"), "main");
    private final ModelPart body;

    public TestGeckoModel(ModelPart root) {
        this.body = root.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // netHeadYaw is in degrees, so it is converted to radians before turning the whole cube
        // toward where the head looks.
        body.yRot = netHeadYaw * ((float) Math.PI / 180F);
    }
}
