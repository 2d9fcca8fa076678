package net.ap.lotm;

import net.ap.lotm.particle.ParticleGroupRegistry;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoaderTest extends GameTest {
    @Test
    void theModsRegistersFillTheirRegistries() {
        assertRegistered(BuiltInRegistries.PARTICLE_TYPE, "lotm:lotm_circle", "lotm:lotm_star", "lotm:lotm_flame");
        assertRegistered(BuiltInRegistries.SOUND_EVENT, "lotm:rot");
    }

    @Test
    void particleGroupsAndProjectileTypesAreRegisteredAtSetup() {
        for (String id : new String[]{"song_of_courage", "holy_light_summoning", "earthquake_cloud", "black_emperor_miss", "door_particle"}) {
            assertNotNull(ParticleGroupRegistry.getParticleGroup(LotmHelper.id(id)), id);
        }
        assertNotNull(LotmProjectileTypeRegistry.getProjectileType(LotmHelper.id("miniature_sun")));
    }

    static void assertRegistered(Registry<?> registry, String... ids) {
        for (String id : ids) {
            assertTrue(registry.containsKey(ResourceLocation.parse(id)), id + " is not in " + registry);
        }
    }
}
