// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    // Host: what was registered, by entity type.
    public record Placement<T extends Entity>(SpawnPlacementType type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    private final Map<EntityType<?>, Placement<?>> placements;

    public RegisterSpawnPlacementsEvent(Map<EntityType<?>, Placement<?>> placements) {
        this.placements = placements;
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        if (operation == Operation.REPLACE || !placements.containsKey(entityType)) {
            placements.put(entityType, new Placement<>(placementType, heightmap, predicate));
        }
    }

    public enum Operation {
        REPLACE,
        OR,
        AND
    }
}
