/*
 * Registers the operator-only sequence command tree, which reads and edits the LOTM data
 * attachment on players or other entities and hands out potion and recipe items for registered
 * sequences. Each data subcommand fetches the ILotmData attachment from its target, applies one
 * change or read, and after a change to a ServerPlayer sends a SyncLotmDataS2CPacket holding the
 * whole serialized data so that client gets the new state. Branches with no entity or player
 * argument act on the player running the command and return 0 when the source is not a player.
 * Branches with a target act on that target and reply to the command source, except
 * reset_cooldowns, which messages the target player.
 */
package net.ap.lotm.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.item.LotmPotionItem;
import net.ap.lotm.item.PotionRecipeItem;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import static net.ap.lotm.pathway.SequenceRegistry.SEQUENCE_REGISTRY;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public class SequenceCommand {

    /**
     * The tree is registered as soon as the object is built. Each then call adds a subcommand or
     * argument node, and Brigadier runs the executes lambda on the last node the typed input
     * reaches.
     */
    public SequenceCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        // A requires check on the root node hides and blocks every subcommand for sources below
        // permission level 2.
        dispatcher.register(literal("sequence")
                .requires(c -> c.hasPermission(2))
                .then(
                        literal("add_ability")
                                .then(argument("sequence", ResourceLocationArgument.id())
                                        .suggests((context, builder) -> {
                                            // Suggestions list every registered sequence id while
                                            // the player types. ResourceLocationArgument.id()
                                            // still accepts any well-formed id, so the suggestions
                                            // are hints and do not limit what reaches the
                                            // executor.
                                            for(Sequence sequence : SEQUENCE_REGISTRY) {
                                                builder.suggest(sequence.getId().toString());
                                            }
                                            return builder.buildFuture();
                                        })
                                        .then(argument("combo", StringArgumentType.string())
                                                .executes(ctx -> {
                                                    // add_ability has no target argument. A console or
                                                    // command block source therefore gets 0 back, and
                                                    // nothing is changed.
                                                    ServerPlayer player = ctx.getSource().getPlayer();
                                                    if (player == null) return 0;
                                                    ResourceLocation sequenceRL = ResourceLocationArgument.getId(ctx, "sequence");
                                                    
                                                    // StringArgumentType.string() takes one unquoted
                                                    // word or a quoted phrase, so a combo containing
                                                    // spaces must be typed in quotes.
                                                    String combo = StringArgumentType.getString(ctx, "combo");
                                                    
                                                    ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                                    // The combo string is passed unchanged together with
                                                    // the sequence looked up from the registry; how it
                                                    // is stored is decided by ILotmData.
                                                    data.addExtraAbility(SEQUENCE_REGISTRY.get(sequenceRL), combo);
                                                    // The whole attachment is serialized and sent rather
                                                    // than just the new ability. The client therefore
                                                    // receives its full current state after each change.
                                                    PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));
                                                    
                                                    return 1;
                                                })
                                        )
                                )
                )
                .then(
                        literal("set")
                                .then(argument("sequence", ResourceLocationArgument.id())
                                        .suggests((context, builder) -> {
                                            for (Sequence sequence : SEQUENCE_REGISTRY) {
                                                builder.suggest(sequence.getId().toString());
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> {
                                            ResourceLocation sequenceRL = ResourceLocationArgument.getId(ctx, "sequence");
                                            ServerPlayer player = ctx.getSource().getPlayer();
                                            // Without an entity argument, set changes the running
                                            // player's sequence and confirms to that same player
                                            // by game profile name.
                                            if (player == null) return 0;

                                            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                            data.setSequence(SEQUENCE_REGISTRY.get(sequenceRL));

                                            // The sync comes after setSequence so that the
                                            // serialized NBT already contains the new sequence;
                                            // sending it first would give the client the old one.
                                            PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));
                                            player.sendSystemMessage(Component.literal("Set %s's sequence to %s".formatted(player.getGameProfile().getName(), sequenceRL.toString())));

                                            return 1;
                                        })
                                        .then(
                                                argument("entity", EntityArgument.entity())
                                                        .executes(ctx -> {
                                                            ResourceLocation sequenceRL = ResourceLocationArgument.getId(ctx, "sequence");
                                                            // EntityArgument.getEntity fails the command with a
                                                            // Brigadier error when the selector matches no
                                                            // entity or more than one, so entity is never null
                                                            // here.
                                                            Entity entity = EntityArgument.getEntity(ctx, "entity");

                                                            // Any entity carrying the attachment can be edited,
                                                            // not only players. This branch never asks for a
                                                            // player source, so it also runs from the console.
                                                            ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                                            data.setSequence(SEQUENCE_REGISTRY.get(sequenceRL));

                                                            // Only a ServerPlayer has a client connection to
                                                            // sync. Other entities are changed on the server
                                                            // with no packet sent.
                                                            if (entity instanceof ServerPlayer player)
                                                                PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));

                                                            // Players are named by game profile name and other
                                                            // entities by their display name. The message goes
                                                            // to whoever ran the command, not to the target.
                                                            ctx.getSource().sendSystemMessage(Component.literal("Set %s's sequence to %s".formatted((entity instanceof ServerPlayer player ? player.getGameProfile().getName() : entity.getName().getString()), sequenceRL.toString())));

                                                            return 1;
                                                        })
                                        )
                                )
                )
                .then(
                        literal("get").executes(ctx -> {
                            // get only reads the attachment, so unlike the changing branches it
                            // sends no sync packet.
                            ServerPlayer player = ctx.getSource().getPlayer();
                            if (player == null) return 0;

                            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                            // getSequence is dereferenced directly, so this branch expects the
                            // attachment to hold a sequence whenever get is run.
                            ResourceLocation sequence = data.getSequence().getId();

                            player.sendSystemMessage(Component.literal("%s has sequence %s".formatted(player.getGameProfile().getName(), sequence.toString())));

                            return 1;
                        })
                        .then(
                                argument("entity", EntityArgument.entity())
                                        .executes(ctx -> {
                                            // Same read as the branch above, but for any single
                                            // selected entity, with the answer sent to the command
                                            // source.
                                            Entity entity = EntityArgument.getEntity(ctx, "entity");

                                            ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                            ResourceLocation sequence = data.getSequence().getId();

                                            ctx.getSource().sendSystemMessage(Component.literal("%s has sequence %s".formatted((entity instanceof ServerPlayer player ? player.getGameProfile().getName() : entity.getName().getString()), sequence.toString())));

                                            return 1;
                                        })
                        )
                )
                .then(
                        literal("reset_cooldowns")
                                .executes(ctx -> {
                                    // With no argument, only the running player's cooldowns are
                                    // reset.
                                    ServerPlayer player = ctx.getSource().getPlayer();
                                    if (player == null) return 0;

                                    ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                    // The full sync follows the reset so the client's copy of the
                                    // data no longer shows the old cooldowns.
                                    data.resetCooldowns();

                                    PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));
                                    player.sendSystemMessage(Component.literal("Reset all cooldowns for %s".formatted(player.getGameProfile().getName())));

                                    return 1;
                                })
                                .then(
                                        argument("player", EntityArgument.player())
                                                .suggests((context, builder) -> {
                                                    // A custom provider replaces the default suggestions
                                                    // of EntityArgument.player(), so only online player
                                                    // names are offered. Selectors such as @p are not
                                                    // suggested but are still accepted when typed.
                                                    PlayerList playerList = context.getSource().getServer().getPlayerList();
                                                    playerList.getPlayers().forEach(player -> builder.suggest(String.valueOf(player.getGameProfile().getName())));
                                                    return builder.buildFuture();
                                                })
                                                .executes(ctx -> {
                                                    // getPlayer fails the command unless the argument
                                                    // resolves to exactly one online player.
                                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");

                                                    ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                                                    data.resetCooldowns();

                                                    PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));
                                                    // Unlike the other targeted branches, the
                                                    // confirmation goes to the target player rather than
                                                    // the command source. An operator resetting someone
                                                    // else therefore gets no reply here.
                                                    player.sendSystemMessage(Component.literal("Reset all cooldowns for %s".formatted(player.getGameProfile().getName())));

                                                    return 1;
                                                })
                                )
                )
                .then(
                        literal("power")
                                .then(
                                        literal("set")
                                                .then(
                                                        argument("power", IntegerArgumentType.integer())
                                                                .executes(ctx -> {
                                                                    // IntegerArgumentType.integer() has no bounds, so
                                                                    // any int, including a negative such as -5, is
                                                                    // passed to setSequencePower.
                                                                    ServerPlayer player = ctx.getSource().getPlayer();
                                                                    if (player == null) return 0;

                                                                    ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

                                                                    // The same power value is used for the set and
                                                                    // echoed in the confirmation with %d.
                                                                    int power = IntegerArgumentType.getInteger(ctx, "power");
                                                                    data.setSequencePower(power);

                                                                    PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));

                                                                    player.sendSystemMessage(Component.literal("Set %s's sequence power to %d".formatted(player.getGameProfile().getName(), power)));

                                                                    return 1;
                                                                })
                                                                .then(
                                                                        argument("entity", EntityArgument.entity())
                                                                                .executes(ctx -> {
                                                                                    // In this branch the power comes before the target,
                                                                                    // for example sequence power set 10 @s, because the
                                                                                    // entity node hangs under the power argument.
                                                                                    Entity entity = EntityArgument.getEntity(ctx, "entity");

                                                                                    ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

                                                                                    int power = IntegerArgumentType.getInteger(ctx, "power");
                                                                                    data.setSequencePower(power);

                                                                                    // As with set, only a player target gets a sync
                                                                                    // packet; other entities change on the server alone.
                                                                                    if (entity instanceof ServerPlayer player)
                                                                                        PacketDistributor.sendToPlayer(player, new SyncLotmDataS2CPacket(data.serializeNBT(player.registryAccess())));

                                                                                    // Confirmation goes to the command source and uses
                                                                                    // the same naming rule as the other targeted
                                                                                    // branches.
                                                                                    ctx.getSource().sendSystemMessage(Component.literal("Set %s's sequence power to %d".formatted((entity instanceof ServerPlayer player ? player.getGameProfile().getName() : entity.getName().getString()), power)));

                                                                                    return 1;
                                                                                })
                                                                )
                                                )
                                )
                                .then(
                                        literal("get")
                                                .executes(ctx -> {
                                                    // Reads the running player's power; nothing changes,
                                                    // so nothing is synced.
                                                    ServerPlayer player = ctx.getSource().getPlayer();
                                                    if (player == null) return 0;

                                                    ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

                                                    player.sendSystemMessage(Component.literal("%s has %d sequence power".formatted((player.getGameProfile().getName()), data.getSequencePower())));

                                                    return 1;
                                                })
                                                .then(
                                                        argument("entity", EntityArgument.entity())
                                                                .executes(ctx -> {
                                                                    // Reads any single selected entity's power and
                                                                    // reports it to the command source; a selector
                                                                    // matching zero or several entities fails before
                                                                    // this line returns.
                                                                    Entity entity = EntityArgument.getEntity(ctx, "entity");

                                                                    ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

                                                                    ctx.getSource().sendSystemMessage(Component.literal("%s has %d sequence power".formatted(
                                                                            (entity instanceof ServerPlayer player ? player.getGameProfile().getName() : entity.getName().getString()),
                                                                                    data.getSequencePower())));

                                                                    return 1;
                                                                })
                                                )
                                )
                )
                .then(
                        literal("potion")
                                .then(
                                        argument("sequence", ResourceLocationArgument.id())
                                                .suggests((context, builder) -> {
                                                    for (Sequence sequence : SEQUENCE_REGISTRY) {
                                                        builder.suggest(sequence.getId().toString());
                                                    }
                                                    return builder.buildFuture();
                                                })
                                                .executes(ctx -> {
                                                    // potion and recipe only give items and leave the
                                                    // attachment untouched, so neither sends a sync
                                                    // packet.
                                                    ResourceLocation sequenceId = ResourceLocationArgument.getId(ctx, "sequence");
                                                    ServerPlayer player = ctx.getSource().getPlayer();
                                                    if(player == null) return 0;

                                                    Sequence sequence = SEQUENCE_REGISTRY.get(sequenceId);
                                                    // A well-formed id that is not in the registry gives
                                                    // null here, and the command returns 0 with no
                                                    // message to the player.
                                                    if(sequence == null) return 0;

                                                    // The stack comes from LotmPotionItem.getPotion for
                                                    // this sequence. The confirmation uses
                                                    // sequence.getName() rather than the raw id.
                                                    player.addItem(LotmPotionItem.getPotion(sequence));
                                                    player.sendSystemMessage(Component.literal("Gained %s potion".formatted(sequence.getName())));

                                                    return 1;
                                                })
                                )
                )
                .then(
                        literal("recipe")
                                .then(
                                        argument("sequence", ResourceLocationArgument.id())
                                                .suggests((context, builder) -> {
                                                    for (Sequence sequence : SEQUENCE_REGISTRY) {
                                                        builder.suggest(sequence.getId().toString());
                                                    }
                                                    return builder.buildFuture();
                                                })
                                                .executes(ctx -> {
                                                    ResourceLocation sequenceId = ResourceLocationArgument.getId(ctx, "sequence");
                                                    ServerPlayer player = ctx.getSource().getPlayer();
                                                    if(player == null) return 0;

                                                    // Same registry lookup and null check as the potion
                                                    // branch, so an unregistered id returns 0 without
                                                    // giving anything.
                                                    Sequence sequence = SEQUENCE_REGISTRY.get(sequenceId);
                                                    if(sequence == null) return 0;

                                                    // The recipe item is built from the command source's
                                                    // level together with the sequence, then given to
                                                    // the running player.
                                                    player.addItem(PotionRecipeItem.getPotionRecipe(ctx.getSource().getLevel(), sequence));
                                                    player.sendSystemMessage(Component.literal("Gained %s potion recipe".formatted(sequence.getName())));

                                                    return 1;
                                                })
                                )
                )
        );
    }

}
