// Stand-in for Minecraft's CommandSourceStack: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Who runs a command: here always a player, with the operator level of the single-player owner (4).
public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player) {
        this(player, 4);
    }

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Entity getEntity() {
        return player;
    }

    public Vec3 getPosition() {
        return player.position();
    }

    public ServerLevel getLevel() {
        return (ServerLevel) player.level();
    }

    public MinecraftServer getServer() {
        return getLevel().getServer();
    }

    // Feedback to the one who ran the command (a player sees it in chat).
    public void sendSystemMessage(Component message) {
        player.sendSystemMessage(message);
    }
}
