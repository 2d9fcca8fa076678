// Stand-in for Minecraft's LayerDefinitions: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

// The vanilla model layers (only those the mod's renderers bake).
public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        // Minecraft's player layer adds sleeves, jacket and pants.
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        return roots;
    }
}
