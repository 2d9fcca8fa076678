/*
 * Declares three custom particle types, each with its own option type, and on the client binds
 * each one to a sprite-based provider. Each type supplies codec for the text and stored form of
 * its options and streamCodec for sending them between server and client. PARTICLE_TYPES must be
 * registered on the mod event bus before the provider event, because the handler resolves the type
 * suppliers.
 */
package net.ap.lotm.register;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.particle.options.LotmFlameOptions;
import net.ap.lotm.particle.options.LotmStarOptions;
import net.ap.lotm.particle.particles.LotmCircle;
import net.ap.lotm.particle.particles.LotmFlame;
import net.ap.lotm.particle.particles.LotmStar;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Dist.CLIENT limits the automatic subscription of onRegisterParticleProviders to the client,
 * where the particle provider classes are used.
 */
@EventBusSubscriber(modid = "lotm", value = Dist.CLIENT)
public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES
            = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "lotm");

    /**
     * Passing true sets the type's override-limiter flag, so the client spawns these particles
     * regardless of camera distance and of a reduced particle setting.
     */
    public static final Supplier<ParticleType<LotmCircleOptions>> LOTM_CIRCLE
            = PARTICLE_TYPES.register("lotm_circle",
            () -> new ParticleType<LotmCircleOptions>(true) {
                @Override
                public MapCodec<LotmCircleOptions> codec() {
                    return LotmCircleOptions.CODEC;
                }

                // streamCodec is what the particle packet uses to carry the circle's options to
                // clients, while codec gives the map form used when options are parsed or stored.
                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, LotmCircleOptions> streamCodec() {
                    return LotmCircleOptions.STREAM_CODEC;
                }
            });

    public static final Supplier<ParticleType<LotmStarOptions>> LOTM_STAR
            = PARTICLE_TYPES.register("lotm_star",
            () -> new ParticleType<LotmStarOptions>(true) {
                @Override
                public MapCodec<LotmStarOptions> codec() {
                    return LotmStarOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, LotmStarOptions> streamCodec() {
                    return LotmStarOptions.STREAM_CODEC;
                }
            });

    public static final Supplier<ParticleType<LotmFlameOptions>> LOTM_FLAME
            = PARTICLE_TYPES.register("lotm_flame",
            () -> new ParticleType<LotmFlameOptions>(true) {
                @Override
                public MapCodec<LotmFlameOptions> codec() {
                    return LotmFlameOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, LotmFlameOptions> streamCodec() {
                    return LotmFlameOptions.STREAM_CODEC;
                }
            });

    /**
     * Must be called with the mod event bus, or the get calls in onRegisterParticleProviders
     * throw.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }

    /**
     * registerSpriteSet gives each provider the sprite set loaded for its type's id, for example
     * lotm:lotm_star, whose textures are listed in the particle definition file of that name.
     */
    @SubscribeEvent
    public static void onRegisterParticleProviders(final RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(LOTM_STAR.get(), LotmStar.Provider::new);
        event.registerSpriteSet(LOTM_CIRCLE.get(), LotmCircle.Provider::new);
        event.registerSpriteSet(LOTM_FLAME.get(), LotmFlame.Provider::new);
    }
}
