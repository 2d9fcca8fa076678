/*
 * Registers one sound event, lotm:rot, whose id is the key that sound definitions map to audio
 * files.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundEventRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "lotm");

    /**
     * This register overload passes the full id to createVariableRangeEvent, so the sound's
     * audible range scales with the volume it is played at.
     */
    public static final Supplier<SoundEvent> ROT =
            SOUND_EVENTS.register("rot", SoundEvent::createVariableRangeEvent);

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
