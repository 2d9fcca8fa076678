/*
 * Defines three particle groups, each of which spawns a rising circle when an instance starts.
 * ENHANCED_POTION and HEALING_POTION use colored LotmCircleOptions circles, and MOON_TAME uses
 * vanilla heart particles. Apothecary and BeastTamer start these groups through
 * ParticleGroupInstance.createInstance at a position. Each group is registered in the client setup
 * handler.
 */
package net.ap.lotm.pathway.moon;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "lotm")
public class MoonParticleGroups {
    public static final ParticleGroup ENHANCED_POTION = new ParticleGroup("enhanced_potion", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The RGB color (0, 1, 0.2) gives a green circle that matches the green Enhancing
            // Potion name.
            LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(0f, 1f, 0.2f), 1f);
            movingCircle(particle, pos, 2, 36, 40, MotionType.UPWARDS, 0.1f);
        }
    };

    public static final ParticleGroup HEALING_POTION = new ParticleGroup("healing_potion", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // The RGB color (0.8, 0.1, 0) gives a red circle that matches the red Healing Potion
            // name.
            LotmCircleOptions particle = new LotmCircleOptions(new Vector3f(0.8f, 0.1f, 0.0f), 1f);
            movingCircle(particle, pos, 2, 36, 40, MotionType.UPWARDS, 0.1f);
        }
    };

    public static final ParticleGroup MOON_TAME = new ParticleGroup("moon_tame", 1) {
        @Override
        public void onStart(Minecraft mc, Vec3 pos, ParticleGroupInstance instance) {
            // Uses vanilla heart particles with a smaller value of 1.5 in place of the potions' 2.
            movingCircle(ParticleTypes.HEART, pos, 1.5f, 36, 40, MotionType.UPWARDS, 0.1f);
        }
    };

    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        ENHANCED_POTION.register();
        HEALING_POTION.register();
        MOON_TAME.register();
    }
}
