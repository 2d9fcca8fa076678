/*
 * Implements three server-side area abilities that share one pattern. Each plays a sound at the
 * caster's eyes and shows the ring group from DarknessParticleGroups at the cast point. After 5
 * ticks it gives every living entity in a box around that point a 60-tick (3-second) status
 * effect. The methods differ only in the effect and its amplifier.
 */
package net.ap.lotm.pathway.darkness;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.register.SoundEventRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class MidnightPoet {
    public void useLullaby(Player player) {
        // The position is taken before the side check and captured by the lambda, so the area
        // stays where the spell was cast even if the caster moves during the delay.
        Vec3 pos = player.position();
        // Client-side calls stop here, so the sound, the scheduled effect and the particles are
        // started only from the server.
        if(player.level().isClientSide) return;
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEventRegistry.ROT.get(), 0.5f);
        LotmScheduler.schedule(5, player, p -> {
            Player _player = (Player) p;
            // The caster is passed as the excluded entity, which keeps them out of their own
            // effect; non-living entities in the box are skipped.
            _player.level().getEntities(_player, LotmHelper.boxOf(pos, 6f)).forEach(e -> {
               if(e instanceof LivingEntity enemy) {
                   enemy.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
               }
            });
        });
        ParticleGroupInstance.createInstance(DarknessParticleGroups.MIDNIGHT_POET_CIRCLE, pos);
    }

    public void usePacify(Player player) {
        Vec3 pos = player.position();
        if(player.level().isClientSide) return;
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEventRegistry.ROT.get(), 0.5f);
        LotmScheduler.schedule(5, player, p -> {
            Player _player = (Player) p;
            _player.level().getEntities(_player, LotmHelper.boxOf(pos, 6f)).forEach(e -> {
                if(e instanceof LivingEntity enemy) {
                    // Amplifier 2 means Weakness III, while Lullaby's amplifier 0 gives Blindness
                    // I.
                    enemy.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 2));
                }
            });
        });
        ParticleGroupInstance.createInstance(DarknessParticleGroups.MIDNIGHT_POET_CIRCLE, pos);
    }

    public void useTranquilize(Player player) {
        Vec3 pos = player.position();
        if(player.level().isClientSide) return;
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEventRegistry.ROT.get(), 0.5f);
        LotmScheduler.schedule(5, player, p -> {
            Player _player = (Player) p;
            _player.level().getEntities(_player, LotmHelper.boxOf(pos, 6f)).forEach(e -> {
                if(e instanceof LivingEntity enemy) {
                    enemy.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
                }
            });
        });
        ParticleGroupInstance.createInstance(DarknessParticleGroups.MIDNIGHT_POET_CIRCLE, pos);
    }
}
