/*
 * Defines one active ability that launches a poison-spit projectile from the user's eye position
 * along its look direction, then plays a spit sound.
 */
package net.ap.lotm.pathway.mother;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class Biologist {
    public static final Ability POISON_SPIT = new ActiveAbility((ability, entity) -> {
        LotmProjectile.createInstance(MotherProjectileTypes.MOTHER_POISON_SPIT, entity, entity.getEyePosition(), entity.getLookAngle());

        // Only the sound is limited to the server side; the projectile call above runs on
        // whichever side executes the ability.
        if (!entity.level().isClientSide)
            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.LLAMA_SPIT);
    }, 200, "ZZZZ", Component.literal("Poison Spit"), Component.literal("Spit poison at the entity you are looking at!"));
}
