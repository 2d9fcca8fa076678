// Host: the game's bootstrap — vanilla content first, then the start-up events the mods listen to, in the game's order.
package host;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

final class Bootstrap {
    private static final String[] VANILLA = {
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.core.particles.ParticleTypes",
            "net.neoforged.neoforge.registries.NeoForgeRegistries",
    };

    private Bootstrap() {
    }

    static void vanilla() {
        for (String name : VANILLA) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void startUp() {
        Loader.post(new FMLCommonSetupEvent());
        Loader.post(new FMLClientSetupEvent());
        Loader.post(new EntityAttributeCreationEvent(DefaultAttributes.map()));
        Loader.post(new RegisterSpawnPlacementsEvent());
        Loader.post(new RegisterPayloadHandlersEvent());
        ClientGame.startUp();
    }
}
