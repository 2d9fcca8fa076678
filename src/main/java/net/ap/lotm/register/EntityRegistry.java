/*
 * Registers four entity types under the "lotm" namespace, each built lazily from a constructor
 * reference, a mob category and a hitbox size. The suppliers can only be resolved after register
 * has been given the mod event bus and registration has run.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.entity.BeyonderEntity;
import net.ap.lotm.entity.CaneEntity;
import net.ap.lotm.entity.ShadowMonster;
import net.ap.lotm.entity.TestGeckoEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "lotm");

    /**
     * sized takes width and then height in blocks, so this hitbox is 0.6 wide and 1.8 tall. The
     * MONSTER category counts these entities toward the hostile spawn cap.
     */
    public static final Supplier<EntityType<BeyonderEntity>> BEYONDER_ENTITY = ENTITIES.register("beyonder",
            () -> EntityType.Builder.of(BeyonderEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f)
                    .build("beyonder"));

    public static final Supplier<EntityType<ShadowMonster>> SHADOW_MONSTER = ENTITIES.register("shadow_monster",
            () -> EntityType.Builder.of(ShadowMonster::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .build("shadow_monster"));

    public static final Supplier<EntityType<TestGeckoEntity>> TEST_GECKO_ENTITY = ENTITIES.register("test_gecko_entity",
            () -> EntityType.Builder.of(TestGeckoEntity::new, MobCategory.MISC)
                    .sized(1.0F, 1.0F)
                    .build("test_gecko"));

    /**
     * The explicit <CaneEntity> type argument lets the builder produce EntityType<CaneEntity> to
     * match the supplier's declared type.
     */
    public static final Supplier<EntityType<CaneEntity>> CANE_ENTITY = ENTITIES.register("cane",
            () -> EntityType.Builder.<CaneEntity>of(CaneEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .build("cane"));

    /**
     * Must be called with the mod event bus, or get on any of these suppliers throws.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
