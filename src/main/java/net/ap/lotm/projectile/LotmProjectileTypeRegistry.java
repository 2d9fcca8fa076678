/*
 * Maps ids to projectile types so the create packet can name a type by id and getProjectileType
 * can turn it back into the type. Registering a second type under the same id replaces the first.
 */
package net.ap.lotm.projectile;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class LotmProjectileTypeRegistry {

    private static final HashMap<ResourceLocation, LotmProjectileType> projectileTypes = new HashMap<>();

    public static void registerProjectileType(ResourceLocation id, LotmProjectileType projectileType) {
        projectileTypes.put(id, projectileType);
    }

    /**
     * Uses the type's own id; the other overload can store it under a different key.
     */
    public static void registerProjectileType(LotmProjectileType projectileType) {
        projectileTypes.put(projectileType.getId(), projectileType);
    }

    public static LotmProjectileType getProjectileType(ResourceLocation id) {
        return projectileTypes.get(id);
    }

    /**
     * Reverse lookup by identity: it scans every entry and returns null for an unregistered type,
     * and containsValue is a second full scan before the loop.
     */
    public static ResourceLocation getId(LotmProjectileType projectileType) {
        if (projectileTypes.containsValue(projectileType)) {
            for (var entry: projectileTypes.entrySet()) {
                if (entry.getValue() == projectileType) return entry.getKey();
            }
        }
        return null;
    }
}
