/*
 * Builds a sequence from CalamityPriest's around a luck counter stored in the player's ability
 * data under monster_luck_control. Curse Of Misfortune puts misfortune on a looked-at entity, or
 * on the caster when sneaking, and in that case adds 2 to the counter. Luck Control caps the
 * counter and grows it while the player has misfortune. Luck Boost spends 20 from it to clear
 * misfortune or raise luck. Each ability reads the tag, changes it and passes it back through
 * setAbilityData, and the client overlay reads the same key to draw the counter and the current
 * effect level.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Winner {
    private static final ResourceLocation LUCK_ICON = LotmHelper.id("textures/gui/pathway/wheeloffortune/luck.png");

    public static final Ability CURSE_OF_MISFORTUNE = new ActiveAbility((a, p) -> {
        var data = a.getData(p);
        var abilityData = data.getAbilityData();

        p.swing(InteractionHand.MAIN_HAND);

        // Sneak-use targets the caster. Effects and feedback happen only on the server, but the +2
        // to the counter runs on both sides and is not capped here; Luck Control caps it at 1000
        // on its next run.
        if (p.isShiftKeyDown()) {
            if (!p.level().isClientSide) {
                LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.ELDER_GUARDIAN_CURSE);

                ParticleGroupInstance.createInstance(MonsterParticleGroups.CURSE_OF_MISFORTUNE, p.position());

                if (p.hasEffect(MobEffectRegistry.MISFORTUNE)) {
                    var effect = p.getEffect(MobEffectRegistry.MISFORTUNE);
                    // Existing misfortune stacks by 200 more ticks and one more amplifier, so 300
                    // ticks at amplifier 1 becomes 500 ticks at amplifier 2.
                    p.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, effect.getDuration() + 200, effect.getAmplifier() + 1));
                } else {
                    p.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 800, a.scaleWithSequencePower(p, 0, 1)));
                }
            }

            abilityData.putInt("monster_luck_control", abilityData.getInt("monster_luck_control") + 2);
            data.setAbilityData(abilityData);

        } else {
            // The entity search sweeps the caster's bounding box along the look vector for range
            // blocks and keeps only living entities. That filter is what lets the later cast to
            // LivingEntity hold.
            int range = a.scaleWithSequencePower(p, 50, 10);
            Vec3 endPos = p.getEyePosition().add(p.getLookAngle().scale(range));
            EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(p.level(), p, p.getEyePosition(), endPos, p.getBoundingBox().expandTowards(p.getLookAngle().scale(range)), e -> e instanceof LivingEntity);

            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
                if (!p.level().isClientSide) {
                    p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                }

                a.resetCooldown(p);
                return;
            }

            // A second ray over the same segment checks block colliders and any fluid. If a block
            // is hit closer than the entity, the cast fails with a message and resetCooldown.
            BlockHitResult blockHitResult = p.level().clip(new ClipContext(p.getEyePosition(), endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, p));

            if (blockHitResult.getType() != HitResult.Type.MISS) {
                if (hitResult.getType() == HitResult.Type.MISS) {
                    if (!p.level().isClientSide) {
                        p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                    }

                    a.resetCooldown(p);
                    return;
                } else {
                    if (hitResult.distanceTo(p) > blockHitResult.distanceTo(p)) {  // If the distance to the entity is greater than the distance to the block, then it means that the ray was being blocked
                        if (!p.level().isClientSide) {
                            p.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                        }

                        a.resetCooldown(p);
                        return;
                    }
                }
            }



            // Only the server applies the curse; on the client the method ends after the swing and
            // the target checks.
            if (!p.level().isClientSide) {
                var target = (LivingEntity) hitResult.getEntity();

                LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.ELDER_GUARDIAN_CURSE);
                LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.ELDER_GUARDIAN_CURSE);
                ParticleGroupInstance.createInstance(MonsterParticleGroups.CURSE_OF_MISFORTUNE, target.position());

                if (target.hasEffect(MobEffectRegistry.MISFORTUNE)) {
                    var effect = target.getEffect(MobEffectRegistry.MISFORTUNE);

                    // The condition 9 minus the caster's sequence above 4 means a sequence below
                    // 5. Sequence 4 gives 5 > 4 and stacking adds 400 ticks. Sequence 5 gives 4,
                    // keeps the old duration and only raises the amplifier.
                    if (9 - data.getSequence().getSequence() > 4) {
                        target.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, effect.getDuration() + 400, effect.getAmplifier() + 1));
                    } else {
                        target.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, effect.getDuration(), effect.getAmplifier() + 1));
                    }
                } else {
                    // A fresh curse lasts 1000 ticks for sequences below 5 and 800 otherwise, with
                    // its amplifier from scaleWithSequencePower(p, 0, 1).
                    if (9 - data.getSequence().getSequence() > 4) {
                        target.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 1000, a.scaleWithSequencePower(p, 0, 1)));
                    } else {
                        target.addEffect(new MobEffectInstance(MobEffectRegistry.MISFORTUNE, 800, a.scaleWithSequencePower(p, 0, 1)));
                    }
                }
            }
        }
    }, 500, "VVVC", Component.literal("Curse Of Misfortune"), Component.literal("Curse the entity you are looking at with misfortune! Can be stacked at later sequences! Sneak-use to use on yourself!"), AbilityTriggerTypes.RAYCAST);

    /**
     * Each call first creates the key at 0 if it is missing and caps it at 1000, then adds to it.
     * Because the cap comes before the add, the stored value can sit up to 5 above 1000 until the
     * next call.
     */
    public static final Ability LUCK_CONTROL = new PassiveAbility((a, p) -> {
        var data = a.getData(p);
        var abilityData = data.getAbilityData();
        if (!abilityData.contains("monster_luck_control")) {
            abilityData.putInt("monster_luck_control", 0);
        }

        if  (abilityData.getInt("monster_luck_control") > 1000) {
            abilityData.putInt("monster_luck_control", 1000);
        }

        // The gain happens only on game ticks divisible by 200 and equals the misfortune level
        // capped at 5: amplifier 2 adds 3, and amplifier 7 adds 5.
        if (p.hasEffect(MobEffectRegistry.MISFORTUNE) && p.level().getGameTime() % 200 == 0) {
            abilityData.putInt("monster_luck_control", abilityData.getInt("monster_luck_control") + Math.min(5, p.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier() + 1));
        }

        data.setAbilityData(abilityData);
    }, Component.literal("Luck Control"), Component.literal("By enduring misfortune and calamities you can store luck to use laster!"));

    public static final Ability LUCK_BOOST = new ActiveAbility((a, p) -> {
        var data = a.getData(p);
        var abilityData = data.getAbilityData();

        // The ability is refused, with a message and resetCooldown, when under 20 is stored or
        // luck is already at amplifier 9, which shows as level 10.
        if (abilityData.getInt("monster_luck_control") < 20) {
            if (!p.level().isClientSide) {
                p.sendSystemMessage(Component.literal("Not enough luck stored!").withStyle(ChatFormatting.RED));
            }

            a.resetCooldown(p);
            return;
        }

        if (p.hasEffect(MobEffectRegistry.LUCK) && p.getEffect(MobEffectRegistry.LUCK).getAmplifier() >= 9) {
            if (!p.level().isClientSide) {
                p.sendSystemMessage(Component.literal("Your luck is already at max level!").withStyle(ChatFormatting.RED));
            }

            a.resetCooldown(p);
            return;
        }

        p.swing(InteractionHand.MAIN_HAND);

        // Existing misfortune is only removed, so that use spends 20 without granting luck.
        // Otherwise luck rises one amplifier and keeps its remaining time, or starts at amplifier
        // 0 for 20*60*20 = 24000 ticks (20 minutes). These effect changes run on both sides.
        if (p.hasEffect(MobEffectRegistry.MISFORTUNE)) {
            p.removeEffect(MobEffectRegistry.MISFORTUNE);
        } else if (p.hasEffect(MobEffectRegistry.LUCK)) {
            var effect = p.getEffect(MobEffectRegistry.LUCK);
            // The two false arguments make the effect non-ambient and hide its particles.
            p.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, effect.getDuration(), effect.getAmplifier() + 1, false, false));
        } else {
            p.addEffect(new MobEffectInstance(MobEffectRegistry.LUCK, 20 * 60 * 20, 0, false, false));
        }

        if (!p.level().isClientSide) {
            LotmHelper.playAbilitySound(p.level(), p.getEyePosition(), SoundEvents.BEACON_ACTIVATE);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.LUCK_BOOST, p.position());
        }

        // The 20 is deducted on every use that passes the checks, including one that only clears
        // misfortune.
        abilityData.putInt("monster_luck_control", abilityData.getInt("monster_luck_control") - 20);
        data.setAbilityData(abilityData);
    }, 100, "VVCC", Component.literal("Luck Boost"), Component.literal("Use 20 stored luck to boost your luck by 1 level! Up to level 10!"), AbilityTriggerTypes.SELF_BUFF);

    /**
     * Client overlay added through addScreenOverlay. It draws nothing while the GUI is hidden or
     * the debug screen is open, when there is no local player, or when the counter key is absent.
     */
    private static final BiConsumer<GuiGraphics, DeltaTracker> LUCK_CONTROL_INDICATOR = (graphics, deltaTracker) -> {
        if (Minecraft.getInstance().options.hideGui || Minecraft.getInstance().getDebugOverlay().showDebugScreen()) return;

        var player = Minecraft.getInstance().player;
        if (player == null) return;

        var data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if (!data.getAbilityData().contains("monster_luck_control")) return;

        // Misfortune takes precedence over luck in the label, and levels are amplifier + 1; with
        // neither effect the label reads UNKNOWN.
        String luck;
        if (player.hasEffect(MobEffectRegistry.MISFORTUNE)) {
            luck = "Misfortune %d".formatted(player.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier() + 1);
        } else if (player.hasEffect(MobEffectRegistry.LUCK)) {
            luck = "Luck %d".formatted(player.getEffect(MobEffectRegistry.LUCK).getAmplifier() + 1);
        } else {
            luck = "UNKNOWN";
        }

        graphics.blit(LUCK_ICON, 4, 4, 0, 0, 32, 32, 32, 32);

        var poseStack = graphics.pose();

        poseStack.pushPose();
        // The 1.5x scale sits between pushPose and popPose so it does not carry over to later
        // drawing. Text at x = 27 lands at 40.5 on screen, just right of the 32-wide icon drawn at
        // x = 4, and rows 4 and 13 land at 6 and 19.5.
        poseStack.scale(1.5f, 1.5f, 1);

        graphics.drawString(Minecraft.getInstance().font, Component.literal("%s/%s".formatted(data.getAbilityData().getInt("monster_luck_control"), 1000)), 27, 4, 0xFFFFFFFF);
        graphics.drawString(Minecraft.getInstance().font, Component.literal("%s".formatted(luck)), 27, 13, 0xFFFFFFFF);

        poseStack.popPose();
    };

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(5)
            .setId("winner")
            .setName("Winner")
            .setPotionColor(0xFFA2463E)
            .copySequence(CalamityPriest.INSTANCE.get())
            .addScreenOverlay(LUCK_CONTROL_INDICATOR)
            .addAbility(CURSE_OF_MISFORTUNE)
            .addAbility(LUCK_CONTROL)
            .addAbility(LUCK_BOOST)
            .build();
}
