/*
 * Hooks that apply the mod's per-entity ability data and status effects to healing, ticking,
 * joining and incoming damage. Each handler reads the entity's LOTM data attachment; the damage
 * handler also reads the attacker's, then scales the amount or cancels the event. In the damage
 * handler the order of steps matters: each multiplier works on the amount left by earlier steps,
 * except the purification bonuses, which restart from the original amount. A cancel does not stop
 * later steps from running, except in the parry branch. Particles and sounds are only issued on
 * the server side.
 */
package net.ap.lotm.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.blackemperor.BlackEmperorParticleGroups;
import net.ap.lotm.pathway.generic.GenericAbilities;
import net.ap.lotm.pathway.redpriest.Provoker;
import net.ap.lotm.pathway.sun.SolarHighPriest;
import net.ap.lotm.pathway.sun.SunParticleGroups;
import net.ap.lotm.pathway.sun.Unshadowed;
import net.ap.lotm.pathway.wheeloffortune.Monster;
import net.ap.lotm.pathway.wheeloffortune.MonsterParticleGroups;
import net.ap.lotm.pathway.wheeloffortune.Winner;
import net.ap.lotm.pathway.whitetower.OmniscientEye;
import net.ap.lotm.pathway.whitetower.WhiteTowerParticleGroups;
import net.ap.lotm.pathway.whitetower.WisdomAngel;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.ComponentRegistry;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "lotm")
public class LivingEntityEvents {
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // Enhanced healing adds 10 percent, so a heal of 4.0 becomes 4.4. The anti-heal cancel
        // below still runs afterwards and overrides the bonus.
        if (data.hasAbility(Provoker.ENHANCED_HEALING)) {
            float amount = event.getAmount();
            event.setAmount((float) (amount + (amount * .1)));
        }
        if(entity.hasEffect(MobEffectRegistry.ANTI_HEAL)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingPreTick(EntityTickEvent.Pre event) {
        // Non-living entities are skipped. The ability data ticks only on the server, while the
        // luck effects below are applied on both sides.
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        if (!entity.level().isClientSide) entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).tick();

        // Players get luck from every stack in the main inventory list, while other living
        // entities only get it from their two hand slots.
        if(entity instanceof Player player) {
            int combinedLuck = 0;
            for(ItemStack stack : player.getInventory().items) {
                // Each stack with a luck component reapplies a 20-tick effect every tick, so the
                // effect keeps renewing while the stack is present and runs out within 20 ticks
                // once it is gone. A value of 3 gives Luck amplifier 3, and a value of -2 gives
                // Misfortune amplifier 2. Several stacks each call addEffect in turn.
                if(stack.get(ComponentRegistry.LUCK) != null) {
                    int luck = stack.get(ComponentRegistry.LUCK);
                    if(luck >= 0) {
                        entity.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 20, luck));
                    } else {
                        entity.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 20, Math.abs(luck)));
                    }
                }
            }
        } else {
            // For non-players only the main hand and offhand are checked, with the same sign rule
            // as for players.
            List<ItemStack> stacks = new ArrayList<>();
            stacks.add(entity.getMainHandItem());
            stacks.add(entity.getOffhandItem());
            for(ItemStack stack : stacks) {
                if(stack.get(ComponentRegistry.LUCK) != null) {
                    int luck = stack.get(ComponentRegistry.LUCK);
                    if(luck >= 0) {
                        entity.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 20, luck));
                    } else {
                        entity.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 20, Math.abs(luck)));
                    }
                }
            }
        }


    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // On every level entry, on both sides, the data attachment of each living entity gets its
        // join hook.
        if (event.getEntity() instanceof LivingEntity entity) entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).onJoin();
    }

    @SubscribeEvent
    public static void onLivingIncomingDamageEvent(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        Entity attacker = event.getSource().getEntity();
        // One generator serves every roll in this event.
        Random random = new Random();
        if (entity.hasEffect(MobEffectRegistry.MISFORTUNE)) {
            int misfortuneAmplifier = entity.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier();
            // The misfortune chance is 5 percent plus 5 percent per amplifier level, capped at 50
            // percent. Amplifier 2 gives 0.15, and amplifier 9 or above gives 0.5.
            float chance = (float) Math.min(.5, .05 + misfortuneAmplifier * .05);
            float roll = random.nextFloat();
            if(roll <= chance) {
                float damage = event.getAmount();
                // An unlucky hit takes 15 percent more, so 10 damage becomes 11.5.
                event.setAmount((float) (damage + (damage * .15)));
                if (!entity.level().isClientSide()) {
                    ParticleGroupInstance.createInstance(MonsterParticleGroups.EARTHQUAKE_CLOUD, entity.getEyePosition());
                    LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ZOMBIE_ATTACK_IRON_DOOR);
                }
                // A victim with luck control banks 5 points in the monster_luck_control counter
                // per unlucky hit. A player victim then gets the whole data resynced so the client
                // sees the new count.
                if(data.hasAbility(Winner.LUCK_CONTROL)) {
                    CompoundTag abilityData = data.getAbilityData();
                    abilityData.putInt("monster_luck_control", abilityData.getInt("monster_luck_control") + 5);
                    data.setAbilityData(abilityData);
                    if(entity instanceof ServerPlayer serverPlayer)
                        PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(serverPlayer.registryAccess())));
                }
            }
        }
        // Magnify doubles whatever amount the earlier steps left.
        if(entity.hasEffect(MobEffectRegistry.MAGNIFY)) {
            event.setAmount(event.getAmount() * 2);
        }
        if(attacker instanceof LivingEntity frenziedAttacker && frenziedAttacker.hasEffect(MobEffectRegistry.FRENZIED)) {
            // A frenzied attacker's hit is scaled by a random factor between 0.1 and 1.0.
            event.setAmount(event.getAmount() * (0.1f + 0.9f * random.nextFloat()));
        }
        // Dodging, holy armor and fire immunity only apply to a victim that is still alive.
        if(entity.isAlive()) {
            CompoundTag abilityData = data.getAbilityData();
            if(entity.hasEffect(MobEffectRegistry.LUCK) || data.hasAbility(Monster.DANGER_PREMONITION)) {
                float maxDodgeChance = .4f;
                // Danger premonition raises the dodge ceiling from 0.4 to 0.85. It does not raise
                // the chance itself, which comes from the luck amplifier alone.
                if(data.hasAbility(Monster.DANGER_PREMONITION)) maxDodgeChance = .85f;
                if(attacker != null) {
                    ILotmData attackerData = attacker.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
                    // When the attacker's sequence number is higher than the victim's, the ceiling
                    // drops by 0.1 per step between them, but not below zero. For example, victim
                    // 5 against attacker 7 lowers 0.85 to 0.65.
                    if(attackerData.getSequence() != null && attackerData.getSequence().getSequence() > data.getSequence().getSequence())
                        maxDodgeChance = (float) Math.max(0, maxDodgeChance - Math.abs(9 - data.getSequence().getSequence() - (9 - attackerData.getSequence().getSequence())) * .1);
                }
                float dodgeRoll = random.nextFloat();
                int luckAmplifier = entity.hasEffect(MobEffectRegistry.LUCK) ? entity.getEffect(MobEffectRegistry.LUCK).getAmplifier() + 1 : 0;
                // The dodge chance is 0.2 plus 0.03 per luck level, where the luck level is the
                // amplifier plus one, capped by the ceiling. Luck amplifier 4 gives 0.35; with no
                // Luck effect the chance is a flat 0.2.
                float dodgeChance = (float) Math.min(maxDodgeChance, .2 + (luckAmplifier) * .03);
                if (dodgeRoll <= dodgeChance) {
                    // Each horizontal push component falls between -1 and 1.
                    double motionX = 1 - (random.nextFloat() * 2.0F);
                    double motionZ = 1 - (random.nextFloat() * 2.0F);

                    if (!entity.level().isClientSide()) {
                        ParticleGroupInstance.createInstance(MonsterParticleGroups.DANGER_PREMONITION, entity.position());
                        LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.WITCH_THROW);
                    }

                    // The sidestep is applied on both sides, and the cancel drops the whole hit.
                    entity.addDeltaMovement(new Vec3(motionX, 0.1, motionZ));
                    event.setCanceled(true);
                }
            }
            // Toggled holy armor takes 15 percent off, so 10 becomes 8.5. The toggle flag is read
            // under the ability's combo name plus _toggle.
            if(data.hasAbility(Unshadowed.HOLY_ARMOR) && abilityData.contains(Unshadowed.HOLY_ARMOR.getCombo() + "_toggle") && abilityData.getBoolean(Unshadowed.HOLY_ARMOR.getCombo() + "_toggle")) {
                float damage = event.getAmount();
                event.setAmount((float) (damage - (damage * .15)));
            }
            // Only the on-fire and in-fire damage types are covered by fire resistance.
            if ((event.getSource().is(DamageTypes.ON_FIRE) || event.getSource().is(DamageTypes.IN_FIRE)) && data.hasAbility(GenericAbilities.FIRE_RESISTANCE)) {
                event.setCanceled(true);
            }
        }
        // The rest of this block runs only when the damage source has a living attacker.
        if(attacker instanceof LivingEntity livingAttacker) {
            ILotmData attackerData = livingAttacker.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            if(livingAttacker.hasEffect(MobEffectRegistry.MISFORTUNE)) {
                int misfortuneAmplifier = livingAttacker.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier();
                // The chance formula is the same as for the victim, but here an unlucky attacker's
                // hit is cancelled outright.
                float chance = (float) Math.min(.5, .05 + misfortuneAmplifier * .05);
                float roll = random.nextFloat();
                if(roll <= chance) {
                    if (!livingAttacker.level().isClientSide()) {
                        ParticleGroupInstance.createInstance(MonsterParticleGroups.EARTHQUAKE_CLOUD, livingAttacker.getEyePosition());
                        LotmHelper.playAbilitySound(livingAttacker.level(), livingAttacker.getEyePosition(), SoundEvents.WITCH_THROW);
                    }
                    // Luck control banks 5 points for the attacker as well, with a resync sent to
                    // a player attacker.
                    if(attackerData.hasAbility(Winner.LUCK_CONTROL)) {
                        CompoundTag attackerAbilityData = attackerData.getAbilityData();
                        attackerAbilityData.putInt("monster_luck_control", attackerAbilityData.getInt("monster_luck_control") + 5);
                        attackerData.setAbilityData(attackerAbilityData);
                        if(attacker instanceof ServerPlayer serverPlayer)
                            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(attackerData.serializeNBT(serverPlayer.registryAccess())));
                    }
                    event.setCanceled(true);
                }
            }
            if(livingAttacker.hasEffect(MobEffectRegistry.DISORDER)) {
                int disorderAmplifier = livingAttacker.getEffect(MobEffectRegistry.DISORDER).getAmplifier();
                // Disorder uses the misfortune formula, 5 percent plus 5 percent per level up to
                // 50 percent. On a hit it cancels the attack and draws a miss effect 1.5 blocks in
                // front of the attacker's eyes.
                float chance = (float) Math.min(.5, .05 + disorderAmplifier * .05);
                float roll = random.nextFloat();
                if(roll <= chance) {
                    if (!livingAttacker.level().isClientSide()) {
                        ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.BLACK_EMPEROR_MISS, livingAttacker.getEyePosition().add(livingAttacker.getLookAngle().scale(1.5)));
                        LotmHelper.playAbilitySound(livingAttacker.level(), livingAttacker.getEyePosition(), SoundEvents.WITCH_THROW);
                    }
                    event.setCanceled(true);
                }
            }
            // Cleave of purification applies to melee and projectile damage only while its
            // _duration counter is above zero. It sets the amount to 1.3 times the original,
            // replacing every change made so far, so 10 original damage becomes 13 even after
            // magnify or a frenzy roll.
            if((event.getSource().is(DamageTypes.MOB_PROJECTILE) || event.getSource().is(DamageTypes.MOB_ATTACK) || event.getSource().is(DamageTypeTags.IS_PLAYER_ATTACK) || event.getSource().is(DamageTypeTags.IS_PROJECTILE))
                    && attackerData.hasAbility(SolarHighPriest.CLEAVE_OF_PURIFICATION) && attackerData.getAbilityData().contains(SolarHighPriest.CLEAVE_OF_PURIFICATION.getCombo() + "_duration") && attackerData.getAbilityData().getInt(SolarHighPriest.CLEAVE_OF_PURIFICATION.getCombo() + "_duration") > 0) {
                if(!attacker.level().isClientSide()) {
                    LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.FIRE_EXTINGUISH, 2);
                    LotmHelper.playAbilitySound(attacker.level(), attacker.getEyePosition(), SoundEvents.FIRE_EXTINGUISH, 2);
                    ParticleGroupInstance.createInstance(SunParticleGroups.CLEAVE_OF_PURIFICATION, entity.getEyePosition().subtract(0, entity.getEyeHeight() / 2f, 0));
                }
                event.setAmount((float) (event.getOriginalAmount() + event.getOriginalAmount() * .3));
            }
            // Combat proficiency adds 10 percent when the damage source carries a weapon item.
            if(attackerData.hasAbility(GenericAbilities.COMBAT_PROFICIENCY) && event.getSource().getWeaponItem() != null) {
                float amount = event.getAmount();
                event.setAmount(amount + amount * .1f);
            }
            // Weak spot doubles the amount after all the other attacker bonuses.
            if(attackerData.hasAbility(OmniscientEye.WEAK_SPOT)) {
                float amount = event.getAmount();
                event.setAmount(amount * 2);
            }
        }
        // Purification damage against undead is reset to 1.5 times the original, discarding every
        // earlier change, so 8 becomes 12.
        if(event.getSource().is(DamageTypeRegistry.PURIFICATION_DAMAGE) && entity.getType().is(EntityTypeTags.UNDEAD)) {
            event.setAmount((float) (event.getOriginalAmount() + event.getOriginalAmount() * .5));
        }
        // Active wisdom dodges every hit, with the same random sidestep, particles and sound as a
        // lucky dodge.
        if(data.hasAbility(WisdomAngel.WISDOM) && data.isAbilityActive(WisdomAngel.WISDOM)) {
            double motionX = 1 - (random.nextFloat() * 2.0F);
            double motionZ = 1 - (random.nextFloat() * 2.0F);

            if (!entity.level().isClientSide()) {
                ParticleGroupInstance.createInstance(MonsterParticleGroups.DANGER_PREMONITION, entity.position());
                LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.WITCH_THROW);
            }

            entity.addDeltaMovement(new Vec3(motionX, 0.1, motionZ));
            event.setCanceled(true);
        }
        // Active parry cancels the hit, then strikes back for 20 mob-attack damage and throws the
        // attacker back.
        if(data.hasAbility(WisdomAngel.PARRY) && data.isAbilityActive(WisdomAngel.PARRY)) {
            if (!entity.level().isClientSide()) {
                ParticleGroupInstance.createInstance(WhiteTowerParticleGroups.WISDOM, entity.position());
                LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ZOMBIE_ATTACK_IRON_DOOR, 2);
            }
            event.setCanceled(true);
            // Without an attacking entity there is nothing to counter, so the handler stops here.
            if(attacker == null) return;
            ILotmData attackerData = attacker.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            // a parrying attacker would parry the counter attack and counter again, without end
            if(!(attackerData.hasAbility(WisdomAngel.PARRY) && attackerData.isAbilityActive(WisdomAngel.PARRY)))
                attacker.hurt(entity.damageSources().mobAttack(entity), 20);
            // The direction points from the attacker to the victim. Reversed and doubled, it
            // shoves the attacker away with a speed that grows with their distance: 3 blocks apart
            // gives a push of length 6.
            Vec3 direction = entity.position().subtract(attacker.position());
            attacker.addDeltaMovement(direction.reverse().scale(2));
            // Player movement is driven by the player's own client, so hurtMarked is set to make
            // the server send the new velocity.
            if(attacker instanceof Player p) p.hurtMarked = true;

            if (!entity.level().isClientSide())
                LotmHelper.playAbilitySound(attacker.level(), attacker.getEyePosition(), SoundEvents.ZOMBIE_ATTACK_IRON_DOOR, 2);
        }
    }
}
