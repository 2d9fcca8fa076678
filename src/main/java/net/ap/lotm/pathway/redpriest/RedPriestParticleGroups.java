/*
 * Defines the client-side PROVOKE particle group, a short burst of black circles, and registers it
 * during client setup. Provoker's ability spawns an instance of this group at the target's eyes.
 */
package net.ap.lotm.pathway.redpriest;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class RedPriestParticleGroups {

    /**
     * Black colour with all three components zero, shared by every particle in the burst.
     */
    private static final LotmCircleOptions BLACK_CIRCLE_PARTICLE = new LotmCircleOptions(new Vector3f(0,0,0), 2);


    public static final ParticleGroup PROVOKE = new ParticleGroup("provoke", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Each of the 30 particles gets an offset in (-0.5, 0.5] per axis, because Math.random
            // lies in [0, 1). The same offset is used as position and as velocity, so particles
            // start inside a unit cube around pos and drift outward from it.
            for (int i = 0; i < 30; i++) {
                double xo = 0.5 - Math.random();
                double yo = 0.5 - Math.random();
                double zo = 0.5 - Math.random();

                double x = pos.x + xo;
                double y = pos.y + yo;
                double z = pos.z + zo;

                Particle p = Minecraft.getInstance().particleEngine.createParticle(BLACK_CIRCLE_PARTICLE, x, y, z, xo, yo, zo);
                // 20 ticks, so each circle lasts one second.
                p.setLifetime(20);
            }
        }
    };

    /**
     * Registration waits for FMLClientSetupEvent because the group draws through the client
     * particle engine.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        PROVOKE.register();
    }

}
