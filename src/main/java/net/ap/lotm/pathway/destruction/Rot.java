/*
 * Declares two destruction abilities as ActiveAbility lambdas that receive the ability and the
 * casting player. ROTTEN_HAND hits living entities and discards projectiles in front of the caster
 * after 5 ticks. ROT_GROUND raycasts to a block and hands it to BlockRotHandler. Both swing the
 * arm on either side but do their work only on the server.
 */
package net.ap.lotm.pathway.destruction;

import java.util.Optional;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.SoundEventRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Rot {
    public static final ActiveAbility ROTTEN_HAND = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        // The blast point is 2.5 blocks along the look direction and is fixed before the delay, so
        // it stays where the player aimed.
        Vec3 pos = player.getEyePosition().add(player.getLookAngle().scale(2.5));
        if(player.level().isClientSide) return;
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEventRegistry.ROT.get(), 0.5f);
        LotmScheduler.schedule(5, player, p -> {
            Player _player = (Player) p;
            Level level = _player.level();
            level.getEntities(_player, LotmHelper.boxOf(pos, 2.5f)).forEach(e -> {
                if(e instanceof LivingEntity enemy) {
                    enemy.hurt(_player.damageSources().playerAttack(_player), ability.scaleWithSequencePower(player, 8, 4));
                    enemy.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
                    enemy.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0));

                } else if(e instanceof Projectile) {
                    e.remove(Entity.RemovalReason.DISCARDED);
                }
            });
        });
        // The particles start at once, so the visual leads the damage by the 5-tick delay.
        ParticleGroupInstance.createInstance(DestructionParticleGroups.ROT_EXPLOSION, pos);
    }, 200, "ZZZZ", Component.literal("Rotten Hand"), Component.literal("Create a rotten explosion in front of you to damage enemies!"));

    public static final ActiveAbility ROT_GROUND = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        if(player.level().isClientSide) return;
        Optional<BlockHitResult> hitResult = ability.raycastBlock(player, 8, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        // When no block is hit within 8 blocks, the player gets a red chat message and nothing
        // rots.
        if(hitResult.isEmpty()) {
            player.sendSystemMessage(Component.literal("No block found!").withStyle(ChatFormatting.RED));
            return;
        }
        Vec3 blockPos = hitResult.get().getBlockPos().getCenter();
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEventRegistry.ROT.get(), 0.5f);
        LotmHelper.playAbilitySound(player.level(), blockPos, SoundEventRegistry.ROT.get(), 0.5f);
        // Power 1.5 limits rotting to blocks with destroy speed from 0 to 1.5. Speed 1 gives each
        // block its own tick, so the tenth block goes 9 ticks after the first.
        BlockRotHandler.rotBlocks(player.level(), hitResult.get().getBlockPos(), ability.scaleWithSequencePower(player, 10, 5), 1.5f, 1);
    }, 100, "VVVV", Component.literal("Rot Ground"), Component.literal("Rot blocks where you are looking!"));
}
