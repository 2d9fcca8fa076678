package net.ap.lotm;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LoaderTest extends GameTest {
    @Test
    void theModsRegistersFillTheirRegistries() {
        assertRegistered(BuiltInRegistries.PARTICLE_TYPE, "lotm:lotm_circle", "lotm:lotm_star", "lotm:lotm_flame");
        assertRegistered(BuiltInRegistries.SOUND_EVENT, "lotm:rot");
    }

    static void assertRegistered(Registry<?> registry, String... ids) {
        for (String id : ids) {
            assertTrue(registry.containsKey(ResourceLocation.parse(id)), id + " is not in " + registry);
        }
    }
}
