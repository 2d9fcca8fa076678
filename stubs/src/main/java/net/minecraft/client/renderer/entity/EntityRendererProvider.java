// Stand-in for Minecraft's EntityRendererProvider: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    // What renderers are made with: here, the model layers to bake.
    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> roots;

        public Context(Map<ModelLayerLocation, LayerDefinition> roots) {
            this.roots = roots;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            LayerDefinition definition = roots.get(layer);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return definition.bakeRoot();
        }
    }
}
