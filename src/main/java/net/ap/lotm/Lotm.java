/*
 * Entry point for the lotm mod. Its constructor receives the mod event bus and passes it to each
 * registry class in turn, so their entries are registered while the mod loads.
 */
package net.ap.lotm;

import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.BlockRegistry;
import net.ap.lotm.register.ComponentRegistry;
import net.ap.lotm.register.CreativeModeTabRegistry;
import net.ap.lotm.register.EntityRegistry;
import net.ap.lotm.register.ItemRegistry;
import net.ap.lotm.register.LootFunctionRegistry;
import net.ap.lotm.register.MenuTypeRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.register.ParticleRegistry;
import net.ap.lotm.register.SoundEventRegistry;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("lotm")
public class Lotm {
    public Lotm(IEventBus modBus, ModContainer container) {
        AttachmentRegistry.register(modBus);
        ComponentRegistry.register(modBus);
        BlockRegistry.register(modBus);
        ItemRegistry.register(modBus);
        CreativeModeTabRegistry.register(modBus);
        EntityRegistry.register(modBus);
        MobEffectRegistry.register(modBus);
        ParticleRegistry.register(modBus);
        SoundEventRegistry.register(modBus);
        LootFunctionRegistry.register(modBus);
        MenuTypeRegistry.register(modBus);
        // Pathways are registered just before sequences. SequenceRegistry.SEQUENCE_REGISTRY is the
        // registry that LotmSavedData.update and BeyonderEntity.finalizeSpawn later iterate.
        PathwayRegistry.register(modBus);
        SequenceRegistry.register(modBus);
    }
}
