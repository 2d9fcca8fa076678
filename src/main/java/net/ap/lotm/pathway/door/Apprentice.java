/*
 * Defines the Phase active ability and the sequence built with number 9 that holds it. Using Phase
 * swings the caster's main hand and, on the server only, starts a DOOR_PARTICLE group instance
 * tied to the caster.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

public class Apprentice {

    public static final Ability PHASE = new ActiveAbility((ability, entity) -> {
        entity.swing(InteractionHand.MAIN_HAND);
        if(!entity.level().isClientSide) {
            // The anchor is one block above the entity plus its look vector scaled by 0.2 with
            // that vector's vertical part removed. The door therefore sits up to 0.2 blocks ahead
            // horizontally, and less as the pitch steepens. The entity is passed along so that the
            // group can read its look angle on every tick.
            ParticleGroupInstance.createInstance(DoorParticleGroups.DOOR_PARTICLE,
                    entity.getPosition(1f).add(0, 1, 0).add(entity.getLookAngle().scale(0.2).add(0, -1 * entity.getLookAngle().scale(0.2).y(), 0))
                    , entity);

        }

    }, 0, "ZZZZ", Component.literal("Phase"), Component.literal("Create a door between two faces of a place, and travel between them"));


    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(9)
            .setId("apprentice")
            .setName("Apprentice")
            .setPotionColor(0xFFECB3C4)
            .addAbility(PHASE)
            .build();
}
