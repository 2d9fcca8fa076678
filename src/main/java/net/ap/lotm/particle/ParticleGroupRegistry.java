/*
 * Maps ids to ParticleGroup objects in one static map; registering an id again replaces its group,
 * and both lookups return null when nothing matches.
 */
package net.ap.lotm.particle;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class ParticleGroupRegistry {
    private static final HashMap<ResourceLocation, ParticleGroup> particleGroups = new HashMap<>();

    public static void registerParticleGroup(ResourceLocation id, ParticleGroup particleGroup) {
        particleGroups.put(id, particleGroup);
    }

    public static ParticleGroup getParticleGroup(ResourceLocation id) {
        return particleGroups.get(id);
    }

    /**
     * Scans all entries and compares by identity, so the cost grows with the number of registered
     * groups.
     */
    public static ResourceLocation getId(ParticleGroup particleGroup) {
        if (particleGroups.containsValue(particleGroup)) {
            for (var entry : particleGroups.entrySet()) {
                if (entry.getValue() == particleGroup) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }
}
