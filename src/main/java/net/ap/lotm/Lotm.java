package net.ap.lotm;

import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.register.ParticleRegistry;
import net.ap.lotm.register.SoundEventRegistry;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("lotm")
public class Lotm {
    public Lotm(IEventBus modBus, ModContainer container) {
        MobEffectRegistry.register(modBus);
        ParticleRegistry.register(modBus);
        SoundEventRegistry.register(modBus);
    }
}
