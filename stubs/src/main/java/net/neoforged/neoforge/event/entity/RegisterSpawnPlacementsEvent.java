// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

// The stand-in spawns no mobs naturally: the loader only logs what the mods register.
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        host.GameLog.add("[loader] spawn placement for " + BuiltInRegistries.ENTITY_TYPE.getKey(entityType) + " " + placementType + " " + heightmap);
    }

    public enum Operation {
        REPLACE
    }
}
