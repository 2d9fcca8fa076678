/*
 * A harmful effect whose only hook, onEffectStarted, disables a non-player entity's sequence on
 * the server for as long as the effect lasts.
 */
package net.ap.lotm.effects;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

// Players get their combo keys randomised (LotmClientAbilityHandler), other entities lose their sequence for the duration
public class Distorted extends MobEffect {
    public Distorted() {
        super(MobEffectCategory.HARMFUL, 0x7B3F99);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        // Players and the client side return early, so only server-side non-player entities lose
        // their sequence here.
        if (entity instanceof Player || entity.level().isClientSide) return;

        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The length comes from the effect instance now on the entity. Entities with the NONE
        // sequence are skipped.
        if (data.getSequence() != SequenceRegistry.NONE.get()) data.disableSequence(entity.getEffect(MobEffectRegistry.DISTORTED).getDuration());
    }
}
