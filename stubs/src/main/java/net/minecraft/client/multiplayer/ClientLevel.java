// Stand-in for Minecraft's ClientLevel: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

// The client's copy of a dimension: the client copies of the entities; particles it is sent are made by the particle engine.
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    // Host: what the client does with particles the server sent: count 0 = one particle moving by speed * dist;
    // else count particles spread by a gaussian * dist around the point, each moving by a gaussian * speed.
    public void receiveParticles(ServerLevel.SentParticles p) {
        if (p.count() == 0) {
            addParticle(p.options(), p.x(), p.y(), p.z(), p.speed() * p.xDist(), p.speed() * p.yDist(), p.speed() * p.zDist());
            return;
        }
        for (int i = 0; i < p.count(); i++) {
            double x = p.x() + random.nextGaussian() * p.xDist();
            double y = p.y() + random.nextGaussian() * p.yDist();
            double z = p.z() + random.nextGaussian() * p.zDist();
            addParticle(p.options(), x, y, z, random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed());
        }
    }
}
