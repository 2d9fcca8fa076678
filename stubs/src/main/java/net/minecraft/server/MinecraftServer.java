// Stand-in for Minecraft's MinecraftServer: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

// The integrated server: one overworld, its players and its commands.
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    // Host: the game loop counts its ticks here.
    public void countTick() {
        tickCount++;
    }
}
