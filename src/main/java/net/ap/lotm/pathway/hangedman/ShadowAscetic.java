/*
 * Holds one active ability that summons a ShadowMonster at the caster's position, passing
 * AbilityTriggerTypes.AOE as an extra constructor argument. The swing plays on both sides, while
 * the monster is created, given an owner, positioned and added to the level only on the server.
 */
package net.ap.lotm.pathway.hangedman;

import net.ap.lotm.entity.ShadowMonster;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.EntityRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

public class ShadowAscetic {

	public static final Ability SHADOW_SUMMON = new ActiveAbility((ability, player) -> {
		player.swing(InteractionHand.MAIN_HAND);
        if (!player.level().isClientSide) {
            ShadowMonster shadowMonster = EntityRegistry.SHADOW_MONSTER.get().create(player.level());
            // The owner UUID and the position are set before addFreshEntity, so both are already
            // in place when the monster joins the level.
            shadowMonster.setOwnerUUID(player.getUUID());
            shadowMonster.moveTo(player.position());
            player.level().addFreshEntity(shadowMonster);
        }
    }, 200, "ZZZZ",
            Component.literal("Shadow Summon"),
            Component.literal("Summon shadow monsters to attack enemies!"),
            AbilityTriggerTypes.AOE
    );
}
