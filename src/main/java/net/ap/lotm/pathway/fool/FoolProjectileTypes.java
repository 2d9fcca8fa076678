/*
 * Three projectile types (dove, paper knife, air bullet) are declared and added to the projectile
 * registry when the common setup event fires. Each type is configured through chained setters for
 * damage, optional on-hit behaviour and a particle group from FoolParticleGroups. The static
 * fields are initialised when the class loads, so they already exist when register runs.
 */
package net.ap.lotm.pathway.fool;

import net.ap.lotm.projectile.LotmProjectileType;
import net.ap.lotm.projectile.LotmProjectileTypeRegistry;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lotm")
public class FoolProjectileTypes {

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        LotmProjectileTypeRegistry.registerProjectileType(PAPER_KNIFE);
        LotmProjectileTypeRegistry.registerProjectileType(DOVE);
        LotmProjectileTypeRegistry.registerProjectileType(AIR_BULLET);
    }


    /**
     * The dove deals no damage; on a living target it applies CONFUSION for 30 ticks at amplifier
     * 2 and plays a sound, and anything non-living is ignored.
     */
    public static final LotmProjectileType DOVE = new LotmProjectileType("dove", 100, 0.5f, 0.5f).setDamage(0).onEntityHit((projectile, entity) -> {
        if (entity instanceof LivingEntity enemy) {
            enemy.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 30, 2));
            enemy.playSound(SoundEvents.PHANTOM_DEATH);
        }


    }).setParticleGroup(FoolParticleGroups.DOVE);
    public static final LotmProjectileType PAPER_KNIFE = new LotmProjectileType("paper_knife", 100, 0.5f, 0.5f).setDamage(5.5f).setParticleGroup(FoolParticleGroups.PAPER_KNIFE);
    /**
     * Air bullet hits for 7 damage and draws the AIR_DOT particle group.
     */
    public static final LotmProjectileType AIR_BULLET = new LotmProjectileType("air_bullet", 100, 0.7f, 0.5f).setDamage(7f).setParticleGroup(FoolParticleGroups.AIR_DOT);
}
