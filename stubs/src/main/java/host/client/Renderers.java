// Host: the client's entity renderers: made from the registered providers and layer definitions as the game does
// when its resources load, and asked what they would draw for an entity.
package host.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import host.GameLog;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class Renderers {
    // Layer definitions mods register (EntityRenderersEvent.RegisterLayerDefinitions).
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> MOD_LAYERS = new HashMap<>();
    private static Map<EntityType<?>, EntityRenderer<?>> renderers;

    private Renderers() {
    }

    public static void addLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        if (MOD_LAYERS.putIfAbsent(layer, definition) != null) {
            throw new IllegalArgumentException("Duplicate layer definition " + layer);
        }
    }

    // The resource load: bakes every layer and makes every registered renderer (the Game calls it after start-up;
    // a missing layer definition fails here, as in the game).
    public static void reload() {
        Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();
        MOD_LAYERS.forEach((layer, definition) -> roots.put(layer, definition.get()));
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(roots));
    }

    // What the client draws for an entity: "<type id> #<id>", its renderer's texture and model if the stand-in has
    // one for the type, and "glowing #RRGGBB" (the outline colour) when it glows.
    @SuppressWarnings("unchecked")
    public static String describe(Entity entity) {
        if (renderers == null) {
            reload();
        }
        StringBuilder line = new StringBuilder(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " #" + entity.getId());
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
        if (renderer != null) {
            line.append(' ').append(renderer.describe(entity));
        }
        if (entity.isCurrentlyGlowing()) {
            line.append(String.format(" glowing #%06X", entity.getTeamColor() & 0xFFFFFF));
        }
        return line.toString();
    }

    // `entities`: the entities the player sees, as the client draws them this frame: each entity of the client's
    // world but the player, with what describe gives, where it stands and where it faces.
    public static List<String> frame() {
        Minecraft mc = Minecraft.getInstance();
        List<String> lines = new ArrayList<>();
        if (mc.level == null) {
            return lines;
        }
        for (Entity entity : mc.level.getAllEntities()) {
            if (entity != mc.player) {
                lines.add("[seen] " + describe(entity) + " at " + GameLog.pos(entity.getX(), entity.getY(), entity.getZ())
                        + String.format(" facing %.0f %.0f", entity.getYRot(), entity.getXRot()));
            }
        }
        return lines;
    }
}
