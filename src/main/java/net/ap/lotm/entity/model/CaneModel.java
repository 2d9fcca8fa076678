/*
 * Cane model: a 1×14×1 shaft with a 2×1×2 cap, offset 24 so its base sits at the model's ground
 * line, on a 16×16 texture. setupAnim turns the entity's head pitch into the part's x rotation, so
 * the model tips over as CaneEntity raises its pitch.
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
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class CaneModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer this model is baked from; createBodyLayer supplies its definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(LotmHelper.id("cane"), "main");
    private final ModelPart cane;

    public CaneModel(ModelPart root) {
        this.cane = root.getChild("cane");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("cane", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-0.5F, -14.0F, -0.5F, 1.0F, 14.0F, 1.0F)
                .texOffs(4, 0).addBox(-1.0F, -15.0F, -1.0F, 2.0F, 1.0F, 2.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh, 16, 16);
    }

    // The cane falls over toward where it points
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Converts degrees to radians: CaneEntity's final pitch of 90 becomes π/2, which lays the
        // cane flat.
        cane.xRot = headPitch * ((float) Math.PI / 180F);
    }
}
