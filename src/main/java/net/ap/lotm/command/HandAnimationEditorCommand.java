/*
 * Registers an operator-only command that asks the running player's client to open the hand
 * animation editor. The server holds no editor state; it only sends an empty packet to that
 * player's client.
 */
package net.ap.lotm.command;

import com.mojang.brigadier.CommandDispatcher;

import net.ap.lotm.networking.S2C.OpenHandAnimationEditorS2CPacket;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import static net.minecraft.commands.Commands.literal;

public class HandAnimationEditorCommand {

    public HandAnimationEditorCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(literal("hand_animation_editor")
                .requires(c -> c.hasPermission(2))
                .executes(ctx -> {
                    // getPlayer returns null when the source is the console or a command block,
                    // and the packet needs a player connection to go to, so the command replies
                    // with a message and returns 0.
                    if (ctx.getSource().getPlayer() == null) {
                        ctx.getSource().sendSystemMessage(Component.literal("A player is required to run this command here"));
                        return 0;
                    }
                    // Open the GUI on the client - sent via packet
                    PacketDistributor.sendToPlayer(
                            ctx.getSource().getPlayer(),
                            new OpenHandAnimationEditorS2CPacket()
                    );
                    // Returning 1 reports one successful run to Brigadier.
                    return 1;
                })
        );
    }
}
