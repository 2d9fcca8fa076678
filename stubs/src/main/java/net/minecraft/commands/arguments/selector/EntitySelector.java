// Stand-in for Minecraft's EntitySelector: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

// Which entity a command argument names: @s (the source), @p (the nearest player), an entity UUID or a player name.
public class EntitySelector {
    private final String selector;
    private final boolean playersOnly;

    public EntitySelector(String selector, boolean playersOnly) {
        this.selector = selector;
        this.playersOnly = playersOnly;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        Entity found = find(source);
        if (found == null) {
            throw new CommandSyntaxException(playersOnly ? "No player was found" : "No entity was found");
        }
        if (playersOnly && !(found instanceof ServerPlayer)) {
            throw new CommandSyntaxException("Only players may be affected by this command, but the provided selector includes entities");
        }
        return found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        Entity found = find(source);
        if (!(found instanceof ServerPlayer player)) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    private Entity find(CommandSourceStack source) {
        switch (selector) {
            case "@s":
                return source.getEntity();
            case "@p": {
                ServerPlayer nearest = null;
                for (ServerPlayer player : source.getLevel().players()) {
                    if (nearest == null || player.distanceToSqr(source.getPosition()) < nearest.distanceToSqr(source.getPosition())) {
                        nearest = player;
                    }
                }
                return nearest;
            }
            default:
                break;
        }
        UUID uuid = parseUuid(selector);
        if (uuid != null) {
            // Only the overworld is searched for a UUID here; the game looks through every loaded
            // level.
            for (Entity entity : source.getServer().overworld().getAllEntities()) {
                if (entity.getUUID().equals(uuid) && !entity.isRemoved()) {
                    return entity;
                }
            }
            return null;
        }
        List<ServerPlayer> players = new ArrayList<>(source.getLevel().players());
        players.addAll(source.getServer().getPlayerList().getPlayers());
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equalsIgnoreCase(selector)) {
                return player;
            }
        }
        return null;
    }

    private static UUID parseUuid(String text) {
        if (text.length() != 36) {
            return null;
        }
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
