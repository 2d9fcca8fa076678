/*
 * Holds a test ability that only plays a client-side hand animation for a player caster and
 * applies no game effect.
 */
package net.ap.lotm.pathway.redpriest;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.util.animation.hand.HandAnimationHandler;
import net.ap.lotm.util.animation.hand.TestHandAnimation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class Pyromaniac {

    public static final Ability TEST = new ActiveAbility((a, e) -> {
        // Both checks must hold: the server side and non-player casters do nothing, and the
        // animation handler is reached only on the client.
        if(e.level().isClientSide && e instanceof Player player) {
            HandAnimationHandler.startAnimation(new TestHandAnimation(100));
        }
    }, 10, "ZXCV", Component.literal("TEST"),
            Component.literal("Continuous ability PEAK!"));

}
