/*
 * Builds the White Angel sequence by copying the Light Seeker sequence and adding one self-healing
 * ability, Incarnation of Order. The ability field is declared first, so it is already set when
 * INSTANCE is built.
 */
package net.ap.lotm.pathway.sun;

import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;

public class WhiteAngel {

    public static final Ability INCARNATION_OF_ORDER = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        float maxHealth = player.getMaxHealth();
        // The heal is 40% of current max health, so a player with 20 max health regains 8. It runs
        // on both sides, while the sound and particles appear only on the server.
        player.heal(maxHealth * 0.4f);

        if (!player.level().isClientSide) {
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BEACON_AMBIENT);
            ParticleGroupInstance.createInstance(SunParticleGroups.INCARNATION_OF_ORDER, player.position());
        }

    }, 400, "VCVV", Component.literal("Incarnation Of Order"), Component.literal("Use the sun's power to heal yourself!"), AbilityTriggerTypes.SELF_BUFF);

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(1)
            .setId("white_angel")
            .setName("White Angel")
            .setPotionColor(-7546)
            .copySequence(LightSeeker.INSTANCE.get())
            .addAbility(INCARNATION_OF_ORDER)
            .build();
}
