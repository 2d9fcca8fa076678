// Stand-in for Minecraft's ServerLevel: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

// The server's copy of a dimension: also its saved data and the particles it sends to the players.
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<SentParticles> sentParticles = new ArrayList<>();

    // Host: the world's folder (host.Game.worldDir()) must be set before a level is made.
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(host.Game.worldDir().resolve("data"), registryAccess());
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    // ---- particles: sent to each player near enough (32 blocks, 512 when forced), shown once, queued for the client

    public record SentParticles(ParticleOptions options, ServerPlayer player, double x, double y, double z, int count,
                                double xDist, double yDist, double zDist, double speed) {
    }

    // Sends to every player in range; returns how many got it.
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (inRange(player, false, x, y, z)) {
                sentParticles.add(new SentParticles(options, player, x, y, z, count, xDist, yDist, zDist, speed));
                sent++;
            }
        }
        if (sent > 0) {
            log(options, count, x, y, z);
        }
        return sent;
    }

    // Sends to that player only, if in range.
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T options, boolean force, double x, double y, double z,
                                                             int count, double xDist, double yDist, double zDist, double speed) {
        if (player.level() != this || !inRange(player, force, x, y, z)) {
            return false;
        }
        sentParticles.add(new SentParticles(options, player, x, y, z, count, xDist, yDist, zDist, speed));
        log(options, count, x, y, z);
        return true;
    }

    private static boolean inRange(ServerPlayer player, boolean force, double x, double y, double z) {
        double range = force ? 512 : 32;
        double dx = player.getX() - x;
        double dy = player.getY() - y;
        double dz = player.getZ() - z;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    private static void log(ParticleOptions options, int count, double x, double y, double z) {
        host.GameLog.add("[particles] " + BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()) + " x" + count + " at " + host.GameLog.pos(x, y, z));
    }

    // Host: the particles sent since the last call, for the client (ClientLevel.receiveParticles).
    public List<SentParticles> takeSentParticles() {
        List<SentParticles> taken = new ArrayList<>(sentParticles);
        sentParticles.clear();
        return taken;
    }

    // Weather is not simulated: the player sees it change.
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        host.GameLog.add("[weather] " + (thundering ? "thunder" : raining ? "rain" : "clear") + " for " + Math.max(clearTime, weatherTime) + " ticks");
    }

    public void resetWeatherCycle() {
        host.GameLog.add("[weather] back to its cycle");
    }
}
