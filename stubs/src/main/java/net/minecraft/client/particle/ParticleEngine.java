// Stand-in for Minecraft's ParticleEngine: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.GameLog;
import host.Resources;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Makes particles through the provider registered for their type (vanilla types without one get a plain particle,
// other types without one none), ticks them and drops them when they are removed.
public class ParticleEngine {
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) {
            throw new IllegalArgumentException("Particle type " + type + " is not registered");
        }
        providers.put(id, registration.create(new MutableSpriteSet(textures(id))));
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(id);
        ClientLevel level = Minecraft.getInstance().level;
        Particle particle;
        if (provider != null) {
            particle = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        } else if (id != null && id.getNamespace().equals("minecraft")) {
            // The game gives no particle for a type that has no provider; this stub still makes a
            // plain opaque particle for any minecraft: type, launched at the given speed.
            particle = new PlainParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
        } else {
            particle = null;
        }
        if (particle != null) {
            // The particle joins the ticked list at once, whereas the game queues new particles
            // and adds them on its next tick.
            particles.add(particle);
            GameLog.add("[particle] " + id + " at " + GameLog.pos(x, y, z));
        }
        return particle;
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.tick();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }

    public void clearParticles() {
        particles.clear();
    }

    // Host: the live particles.
    public int count() {
        return particles.size();
    }

    // The textures listed in assets/<ns>/particles/<path>.json ({"textures": ["ns:name", ...]}).
    private static List<ResourceLocation> textures(ResourceLocation id) {
        List<ResourceLocation> textures = new ArrayList<>();
        String json = Resources.read("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        if (json != null) {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            if (object.has("textures")) {
                for (JsonElement texture : object.getAsJsonArray("textures")) {
                    textures.add(ResourceLocation.parse(texture.getAsString()));
                }
            }
        }
        return textures;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private record MutableSpriteSet(List<ResourceLocation> sprites) implements SpriteSet {
        @Override
        public ResourceLocation get(int age, int lifetime) {
            if (sprites.isEmpty()) {
                return null;
            }
            // An empty set gives null and a lifetime of zero or less gives the first sprite; the
            // game's sprite set has neither guard and would throw in both cases.
            return sprites.get(lifetime <= 0 ? 0 : Math.min(age * (sprites.size() - 1) / lifetime, sprites.size() - 1));
        }
    }

    // A vanilla particle: moves exactly as launched.
    private static class PlainParticle extends TextureSheetParticle {
        PlainParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            super(level, x, y, z);
            this.xd = xSpeed;
            this.yd = ySpeed;
            this.zd = zSpeed;
        }

        @Override
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
        }
    }
}
