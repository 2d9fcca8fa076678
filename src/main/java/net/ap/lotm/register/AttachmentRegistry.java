/*
 * Declares the lotm_data attachment type that gives holders an ILotmData and registers it on the
 * event bus passed to register. New data is built as a LotmData owned by the holder when it is a
 * LivingEntity, is saved as a CompoundTag, and copyOnDeath carries it over to the respawned
 * player.
 */
package net.ap.lotm.register;

import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.data.LotmData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentRegistry {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "lotm");

    // Entities that are not living get data without an owner: they never tick it
    public static final Supplier<AttachmentType<ILotmData>> LOTM_DATA_ATTACHMENT = ATTACHMENT_TYPES.register("lotm_data",
            () -> AttachmentType.<CompoundTag, ILotmData>serializable(holder -> new LotmData(holder instanceof LivingEntity entity ? entity : null))
                    .copyOnDeath()
                    .build());

    /**
     * Must run with the mod event bus before LOTM_DATA_ATTACHMENT.get() is used, or the deferred
     * entry never exists.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
