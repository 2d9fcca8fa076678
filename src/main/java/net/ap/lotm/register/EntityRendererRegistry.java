/*
 * Connects the entity types from EntityRegistry to the engine's setup events: renderers, model
 * layer definitions, attribute sets and one spawn placement rule. Every handler calls get on
 * EntityRegistry suppliers only inside the event, after the entity types have been registered.
 */
package net.ap.lotm.register;

import net.ap.lotm.entity.BeyonderEntity;
import net.ap.lotm.entity.ShadowMonster;
import net.ap.lotm.entity.model.CaneModel;
import net.ap.lotm.entity.model.TestGeckoModel;
import net.ap.lotm.entity.renderer.BeyonderEntityRenderer;
import net.ap.lotm.entity.renderer.ShadowMonsterRenderer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = "lotm")
public class EntityRendererRegistry {
    /**
     * Each renderer factory is called with a renderer context to build the renderer that draws
     * that entity type on the client.
     */
    @SubscribeEvent
    public static void onRegisterEntityRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityRegistry.SHADOW_MONSTER.get(), ShadowMonsterRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BEYONDER_ENTITY.get(), BeyonderEntityRenderer::new);
    }

    /**
     * Each layer location is paired with the method that builds its model geometry; a renderer
     * that bakes a layer not registered here fails when it is created.
     */
    @SubscribeEvent
    public static void onRegisterEntityRendererLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(TestGeckoModel.LAYER_LOCATION, TestGeckoModel::createBodyLayer);
        event.registerLayerDefinition(CaneModel.LAYER_LOCATION, CaneModel::createBodyLayer);
    }

    /**
     * Every living entity type needs an attribute set registered before it can be spawned. The
     * test gecko and cane types reuse the chicken's attribute set instead of defining their own.
     */
    @SubscribeEvent
    public static void onRegisterAttributes(EntityAttributeCreationEvent event) {
        event.put(EntityRegistry.BEYONDER_ENTITY.get(), BeyonderEntity.createAttributes().build());
        event.put(EntityRegistry.SHADOW_MONSTER.get(), ShadowMonster.createAttributes().build());
        event.put(EntityRegistry.TEST_GECKO_ENTITY.get(), Chicken.createAttributes().build());
        event.put(EntityRegistry.CANE_ENTITY.get(), Chicken.createAttributes().build());
    }

    /**
     * REPLACE overrides any placement already registered for the type. Natural spawns must be on
     * solid ground, with height taken from the heightmap that ignores leaves, and
     * Mob::checkMobSpawnRules applies the standard per-mob spawn check.
     */
    @SubscribeEvent
    public static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(EntityRegistry.BEYONDER_ENTITY.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
