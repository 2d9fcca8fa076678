/*
 * Defines a sequence built from Soothsayer's that adds one active ability. That ability writes a
 * signed luck value onto the held item's LUCK data component.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.ComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

public class SnakeOfMercury {
    /**
     * The swing, the resetCooldown calls and the component write run on whichever side invokes
     * this. Only the chat messages are limited to the server.
     */
    public static final Ability FATED_CONNECTION = new ActiveAbility((a, e) -> {
        e.swing(InteractionHand.MAIN_HAND);
        if (e.getMainHandItem().isEmpty()) {
            a.resetCooldown(e);
            if (!e.level().isClientSide) {
                e.sendSystemMessage(Component.literal("You are not holding an item!").withStyle(ChatFormatting.RED));
            }
            return;
        }

        var stack = e.getMainHandItem();
        // Only null passes this check, so any stored value, even 0, counts as already imbued and
        // an item can be imbued once.
        if (stack.get(ComponentRegistry.LUCK) != null) {
            a.resetCooldown(e);
            if (!e.level().isClientSide) {
                e.sendSystemMessage(Component.literal("The item you are holding is already imbued!").withStyle(ChatFormatting.RED));
            }
            return;
        }

        // Sneaking stores the negated scaled value, so the sign alone separates misfortune from
        // luck; a scaled result of 3 is stored as -3.
        if (e.isShiftKeyDown()) {
            stack.set(ComponentRegistry.LUCK, -a.scaleWithSequencePower(e, 1, 1));
        } else {
            stack.set(ComponentRegistry.LUCK, a.scaleWithSequencePower(e, 1, 1));
        }
    }, 1000, "XXXX", Component.literal("Fated Connection"), Component.literal("Imbue the item you are holding with luck! Sneak-use to imbue it with misfortune instead!"));

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(1)
            .setId("snake_of_mercury")
            .setName("Snake Of Mercury")
            .setPotionColor(0xFFB5B5B5)
            .copySequence(Soothsayer.INSTANCE.get())
            .addAbility(FATED_CONNECTION)
            .build();
}
