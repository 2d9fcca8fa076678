/*
 * Builds sequence 5 from BaronOfCorruption's sequence, adding two AOE disorder abilities that work
 * by launching projectiles and a terrain ability that raises blocks into a stair.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

public class MentorOfDisorder {

    public static final Ability DISORDER_PERCEPTION = new ActiveAbility((a, player) -> {
        // The swing comes before the client check so the arm animation plays on both sides, while
        // the projectile is created only on the server.
        player.swing(InteractionHand.MAIN_HAND);
        if(player.level().isClientSide) return;
        LotmProjectile.createInstance(BlackEmperorProjectiles.DISORDER_PERCEPTION, player, player.getEyePosition(), player.getLookAngle());
    }, 400, "XCCC", Component.literal("Perception Disorder"), Component.literal("Bring disorder to the perception of all around you within a 10 meter range, causing them to miss sometimes"), AbilityTriggerTypes.AOE);

    public static final Ability DISORDER_ACTIONS = new ActiveAbility((a, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        if(player.level().isClientSide) return;
        LotmProjectile.createInstance(BlackEmperorProjectiles.DISORDER_ACTIONS, player, player.getEyePosition(), player.getLookAngle());
    }, 400, "CXXX", Component.literal("Action Disorder"), Component.literal("Bring disorder to the actions of all around you within a 10 meter range, causing them to have their actions messed up messed up"), AbilityTriggerTypes.AOE);

    public static final Ability STAIR_DISTORTION = new ActiveAbility((a, player) -> {
        var look = player.getLookAngle().normalize();
        // The start is the block under the player's feet; it is never moved itself because i
        // begins at 1.
        var start = BlockPos.containing(player.position()).below();
        // Each step i takes the start shifted i along the rounded horizontal look and moves that
        // block up by i. Facing straight along +x gives columns x+1..x+5 raised 1..5. The vector
        // is normalized in 3D, so looking up or down shortens the horizontal step before rounding.
        for(int i = 1; i <= 5; i++) {
            var target = start.offset((int) Math.round(look.x * i), 0, (int) Math.round(look.z * i));
            BlackEmperorUtil.moveBlock(player.level(), target, Direction.UP, i);
        }
    }, 100, "CVVV", Component.literal("Stair distortion"), Component.literal("Distort the area around you to form stairs that lead upwards"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(5)
            .setId("mentor_of_disorder")
            .setName("Mentor of Disorder")
            .setPotionColor(0xFF027AB6)
            .copySequence(BaronOfCorruption.INSTANCE.get())
            .addAbility(DISORDER_PERCEPTION)
            .addAbility(DISORDER_ACTIONS)
            .addAbility(STAIR_DISTORTION)
            .build();
}
