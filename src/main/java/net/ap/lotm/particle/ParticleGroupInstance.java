/*
 * Tracks one running copy of a ParticleGroup on the client. The constructor adds the instance to
 * the shared static particleInstances list. tick drives the group's onStart and tick hooks and
 * counts lifetime up to the group's duration, and tickRender forwards render calls. Spawned
 * particles can be kept as keys of the particles map, each with its own string-keyed data. The
 * static createInstance methods instead send a packet to every player naming the group by its
 * registry id.
 */
package net.ap.lotm.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import net.ap.lotm.networking.S2C.CreateParticleGroupS2CPacket;
import net.ap.lotm.projectile.LotmProjectile;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class ParticleGroupInstance {
    public static List<ParticleGroupInstance> particleInstances = new ArrayList<>();
    private final ParticleGroup particleGroup;
    private Vec3 pos;
    private int lifetime = 0;
    protected boolean spawned = false;
    @Nullable
    protected Entity entity;
    @Nullable
    protected LotmProjectile lotmProjectile;
    @Nullable
    public HashMap<Particle, HashMap<String, Object>> particles;


    /**
     * getOrDefault does not store the fresh map, so it is put back; otherwise the first value
     * written for a particle would be lost.
     */
    public void putData(Particle p, String key, Object value) {
        HashMap<String, Object> dataMap = particles.getOrDefault(p, new HashMap<>());
        dataMap.put(key, value);
        particles.put(p, dataMap);
    }

    /**
     * Returns null for an unknown particle or key; the cast is unchecked, so a wrong T only fails
     * where the caller uses the value.
     */
    public <T> T getData(Particle p, String key) {
        HashMap<String, Object> dataMap = particles.getOrDefault(p, new HashMap<>());
        return (T) dataMap.get(key);
    }

    public int getLifetime() {
        return lifetime;
    }

    public void setEntity(@Nullable Entity entity) {
        this.entity = entity;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public void forEach(Consumer<Particle> action) {
        if (particles == null) {
            return;
        }
        // Iterates a copy of the keys so the action can add or drop particles in the map without a
        // ConcurrentModificationException.
        new ArrayList<>(particles.keySet()).forEach(action);
    }

    public float getPercentLife(DeltaTracker deltaTracker) {
        return (getLifetime() + deltaTracker.getGameTimeDeltaTicks()) / particleGroup.getDuration();
    }

    /**
     * The float cast avoids integer division: lifetime 5 of duration 20 gives 0.25, where int
     * division would give 0.
     */
    public float getPercentLife() {
        return (float) getLifetime() / particleGroup.getDuration();
    }

    public float getPercentLifeOfDuration(DeltaTracker deltaTracker, int duration) {
        // Clamped at 1, unlike getPercentLife, so the fraction stays at 1 once the given duration
        // has passed.
        return Math.min(1, (getLifetime() + deltaTracker.getGameTimeDeltaTicks()) / duration);
    }

    public ParticleGroupInstance(ParticleGroup particleGroup, Vec3 pos) {
        this.pos = pos;
        this.entity = null;
        this.particleGroup = particleGroup;
        particleInstances.add(this);
        particles = new HashMap<>();
    }

    public ParticleGroup getParticleGroup() {
        return particleGroup;
    }

    public void tick(Minecraft mc) {
        if (particleGroup == null)
            return;

        // onStart runs once, before the first group tick, and both calls see lifetime 0.
        if (!spawned) {
            particleGroup.onStart(mc, pos, this);
            spawned = true;
        }

        particleGroup.tick(mc, pos, this);
        lifetime++;

        // At the end only the data map is cleared and the instance leaves the list; the particles
        // themselves are not removed, unlike in remove.
        if (lifetime >= particleGroup.getDuration()) {
            if (particles != null) {
                particles.clear();
            }

            particleInstances.remove(this);
        }
    }

    public void remove() {
        this.lifetime = 0;
        if (particles != null) {
            for (Particle particle : particles.keySet()) {
                particle.remove();
            }

            particles.clear();
        }

        particleInstances.remove(this);
    }

    public void setPos(Vec3 pos) {
        this.pos = pos;
        particleGroup.onPositionUpdate(Minecraft.getInstance(), pos, this);
    }

    public void tickRender(Minecraft mc, DeltaTracker deltaTracker) {
        if (particleGroup == null)
            return;

        particleGroup.render(mc, pos, deltaTracker, this);
    }

    public void setProjectile(LotmProjectile projectile) {
        this.lotmProjectile = projectile;
    }

    public LotmProjectile getProjectile() {
        return lotmProjectile;
    }

    public static void createInstance(ParticleGroup particleGroup, Vec3 pos) {
        // -1 marks that no entity is attached; the group must already be registered, since its id
        // comes from a reverse registry lookup.
        PacketDistributor.sendToAllPlayers(new CreateParticleGroupS2CPacket(ParticleGroupRegistry.getId(particleGroup).toString(), pos.toVector3f(), -1));
    }

    public static void createInstance(ParticleGroup particleGroup, Vec3 pos, Entity entity) {
        if (entity == null) {
            return;
        }

        PacketDistributor.sendToAllPlayers(new CreateParticleGroupS2CPacket(ParticleGroupRegistry.getId(particleGroup).toString(), pos.toVector3f(), entity.getId()));
    }
}
