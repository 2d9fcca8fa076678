package net.ap.lotm.pathway.destruction;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.SoundEventRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;

public class Tainted {
    public static final ActiveAbility TAINTED_STRENGTH = new ActiveAbility((ability, e) -> {
        e.swing(InteractionHand.MAIN_HAND);
        // Range is scaled between 30 and 10, and the swing and raycast run on both sides; only the
        // server branch below changes the world.
        int range = ability.scaleWithSequencePower(e, 30, 10);
        Optional<LivingEntity> rayResult = ability.raycastEntity(e, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        // If no entity is hit, the cast ends silently, unlike ROT_GROUND, which messages the
        // player.
        if(rayResult.isEmpty()) return;
        LivingEntity target = rayResult.get();
        if(!e.level().isClientSide) {
            LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEventRegistry.ROT.get(), 2f);
            LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEventRegistry.ROT.get(), 2f);
            ParticleGroupInstance.createInstance(DestructionParticleGroups.TAINTED_STRENGTH, target.getEyePosition());
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20*10, 0));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20*10, 1));
        }
    }, 200, "CCCC", Component.literal("Tainted Strength"), Component.literal("Weaken the entity you are looking at by tainting their strength!"));
}
