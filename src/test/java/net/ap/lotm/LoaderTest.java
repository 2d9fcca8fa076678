/*
 * Checks, after GameTest has started the game with the mod, what its registrations and setup
 * produced: vanilla and NeoForge registries hold the mod's ids, its own pathway and sequence
 * registries are filled, particle groups and projectile types can be looked up, and the two
 * creative tabs list the expected items. Checks are registry lookups through assertRegistered or
 * direct getters; no input is played.
 */
package net.ap.lotm;

import java.util.List;

import net.ap.lotm.particle.ParticleGroupRegistry;
import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.ap.lotm.register.CreativeModeTabRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoaderTest extends GameTest {
    @Test
    void theModsRegistersFillTheirRegistries() {
        // Each call names a sample of ids per registry; ids not listed go unchecked, and the first
        // missing one fails with its name and the registry.
        assertRegistered(BuiltInRegistries.PARTICLE_TYPE, "lotm:lotm_circle", "lotm:lotm_star", "lotm:lotm_flame");
        assertRegistered(BuiltInRegistries.SOUND_EVENT, "lotm:rot");
        assertRegistered(BuiltInRegistries.MOB_EFFECT, "lotm:anti_heal", "lotm:distorted", "lotm:frenzied");
        assertRegistered(BuiltInRegistries.ITEM, "lotm:potion", "lotm:potion_recipe", "lotm:cane", "lotm:unshadowed_axe", "lotm:cauldron");
        assertRegistered(BuiltInRegistries.ENTITY_TYPE, "lotm:beyonder", "lotm:shadow_monster", "lotm:cane", "lotm:test_gecko_entity");
        assertRegistered(BuiltInRegistries.BLOCK, "lotm:cauldron");
        assertRegistered(BuiltInRegistries.MENU, "lotm:cauldron");
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, "lotm:lotm_tab", "lotm:lotm_potions");
        assertRegistered(BuiltInRegistries.LOOT_FUNCTION_TYPE, "lotm:random_potion_recipe");
        assertRegistered(BuiltInRegistries.DATA_COMPONENT_TYPE, "lotm:luck", "lotm:potion_color", "lotm:sequence");
        assertRegistered(NeoForgeRegistries.ATTACHMENT_TYPES, "lotm:lotm_data");
        // the pathways' suppliers load the sequence classes, whose builders fill the sequences register
        assertRegistered(PathwayRegistry.PATHWAY_REGISTRY, "lotm:none", "lotm:sun", "lotm:wheel_of_fortune", "lotm:white_tower", "lotm:black_emperor", "lotm:door");
        assertRegistered(SequenceRegistry.SEQUENCE_REGISTRY, "lotm:none", "lotm:bard", "lotm:sun", "lotm:monster", "lotm:reader", "lotm:lawyer", "lotm:apprentice", "lotm:door");
    }

    @Test
    void particleGroupsAndProjectileTypesAreRegisteredAtSetup() {
        // The ids are bare paths; LotmHelper.id puts each in the mod's namespace before the
        // lookup, and the id doubles as the failure message.
        for (String id : new String[]{"song_of_courage", "holy_light_summoning", "earthquake_cloud", "black_emperor_miss", "door_particle"}) {
            assertNotNull(ParticleGroupRegistry.getParticleGroup(LotmHelper.id(id)), id);
        }
        assertNotNull(LotmProjectileTypeRegistry.getProjectileType(LotmHelper.id("miniature_sun")));
    }

    @Test
    void theCreativeTabsListTheModsItemsAndAPotionOfEverySequence() {
        // Each stack becomes its item's registry key, such as lotm:cane, so the list can be
        // compared with plain strings.
        List<String> items = CreativeModeTabRegistry.LOTM_TAB.get().getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList();
        // containsAll ignores order and extra entries, so other items in the tab do not affect the
        // result.
        assertTrue(items.containsAll(List.of("lotm:cauldron", "lotm:potion_recipe", "lotm:cane", "lotm:unshadowed_spear")), items.toString());
        // five pathways of ten sequences
        assertEquals(50, CreativeModeTabRegistry.LOTM_POTIONS.get().getDisplayItems().size());
    }

    /**
     * ResourceLocation.parse splits the namespace before the colon from the path after it; a
     * string it cannot parse throws instead of failing the assertion.
     */
    static void assertRegistered(Registry<?> registry, String... ids) {
        for (String id : ids) {
            assertTrue(registry.containsKey(ResourceLocation.parse(id)), id + " is not in " + registry);
        }
    }
}
