/*
 * Declares the Earl Of the Fallen abilities and assembles them, after copying MentorOfDisorder's
 * sequence, into sequence 4. Most abilities follow one of three shapes: a 10-block entity raycast
 * through a.raycastEntity that applies a timed effect or teleport to the hit target, a server-only
 * projectile spawned from the caster, or a direct change to the caster's motion. Effects, swings,
 * teleports of targets and item use run on both logical sides, while particles, sounds,
 * projectiles and chat messages are gated to the server. JUMP_EXPLOIT and JUMP_EXPLOIT_PASSIVE
 * work as a pair through the EXPLOIT effect: the first grants it, the second reads it when the
 * jump trigger runs.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.OnJumpAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.projectile.LotmProjectile;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class EarlOfTheFallen {

    /**
     * Grants the EXPLOIT effect for 80 ticks with ambient, particles and icon all switched off;
     * JUMP_EXPLOIT_PASSIVE checks for this effect. It is added before the client check, so the
     * client-side entity also gets it.
     */
    public static final Ability JUMP_EXPLOIT = new ActiveAbility(
            (a, player) -> {
                player.addEffect(new MobEffectInstance(MobEffectRegistry.EXPLOIT, 80, 0, false, false, false));
                if (player.level().isClientSide)
                    return;
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.EXPLOIT_JUMP,
                        player.position()
                );
                // The circle group also receives the player as its last argument, while the jump
                // burst above gets only a position.
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.EXPLOIT_CIRCLE,
                        player.getPosition(1),
                        player
                );
            },
            300,
            "VCCC",
            Component.literal("Jump Exploit"),
            Component.literal("Exploit your state of jumping allowing you to achieve a state of flight!")
    );

    /**
     * Passed to OnJumpAbility: for a player holding EXPLOIT, the vertical velocity is replaced
     * with 0.2 while horizontal motion is kept, e.g. (0.3, 0.42, 0) becomes (0.3, 0.2, 0).
     * Non-players and players without the effect are left untouched. hidden() is applied here and
     * again when added to INSTANCE.
     */
    public static final Ability JUMP_EXPLOIT_PASSIVE = new OnJumpAbility(
            (a, e) -> {
                if (!(e instanceof Player))
                    return;
                if (e.hasEffect(MobEffectRegistry.EXPLOIT)) {
                    Vec3 motion = e.getDeltaMovement();
                    e.setDeltaMovement(motion.x, 0.2, motion.z);
                }
            },
            Component.empty(),
            Component.empty()
    ).hidden();

    public static final Ability BESTOWMENT_SLUGGISHNESS = new ActiveAbility(
            (a, p) -> {
                // Target selection for the bestowments: a.raycastEntity up to 10 blocks, stopped
                // by block colliders and any fluid; an empty result ends the cast with no effect,
                // particles or sound.
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                // Slowness for 100 ticks with the amplifier from scaleWithSequencePower(p, 2, 1);
                // applied on both sides, while the particles and sound below are server-only.
                target.addEffect(
                        new MobEffectInstance(
                                MobEffects.MOVEMENT_SLOWDOWN,
                                100,
                                a.scaleWithSequencePower(p, 2, 1)
                        )
                );
                // Particles appear at both the target's and the caster's eyes; the spell sound
                // plays at the target.
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            target.getEyePosition()
                    );
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            p.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            300,
            "ZZXX",
            Component.literal("Bestow-Sluggishness"),
            Component.literal("Bestow the emotion of sluggishness on your opponent, slowing them down"),
            AbilityTriggerTypes.SHORT_RAYCAST
    );

    /**
     * Same flow as BESTOWMENT_SLUGGISHNESS, applying Weakness instead of Slowness.
     */
    public static final Ability BESTOWMENT_FIGHT = new ActiveAbility(
            (a, p) -> {
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                target.addEffect(
                        new MobEffectInstance(
                                MobEffects.WEAKNESS,
                                100,
                                a.scaleWithSequencePower(p, 2, 1)
                        )
                );
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            target.getEyePosition()
                    );
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            p.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            300,
            "XXZZ",
            Component.literal("Bestow-Fight Reason"),
            Component.literal("Bestow the emotion of unwillingness to fight on your opponent, weakening them"),
            AbilityTriggerTypes.SHORT_RAYCAST
    );

    /**
     * Same flow again, but applies Strength to whatever living entity the ray hits; unlike the
     * other two bestowments it passes no AbilityTriggerTypes argument to ActiveAbility.
     */
    public static final Ability BESTOWMENT_CONFIDENCE = new ActiveAbility(
            (a, p) -> {
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                target.addEffect(
                        new MobEffectInstance(
                                MobEffects.DAMAGE_BOOST,
                                100,
                                a.scaleWithSequencePower(p, 2, 1)
                        )
                );
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            target.getEyePosition()
                    );
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.BESTOW,
                            p.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            300,
            "XXCC",
            Component.literal("Bestow-Confidence"),
            Component.literal("Bestow the emotion of confidence on your ally, strengthening them")
    );

    public static final Ability HURRICANE = new ActiveAbility(
            (a, player) -> {
                if (player.level().isClientSide)
                    return;
                // Spawned at the caster's feet position rather than the eyes, travelling along the
                // look vector.
                LotmProjectile.createInstance(
                        BlackEmperorProjectiles.HURRICANE,
                        player,
                        player.getPosition(1),
                        player.getLookAngle()
                );
            },
            500,
            "CCXX",
            Component.literal("Magnify-Hurricane"),
            Component.literal("Magnify the speed of the air around you, causing a hurricane"),
            AbilityTriggerTypes.AOE
    );

    /**
     * Pulls the hit target to the caster by teleporting it to the caster's exact feet coordinates;
     * the teleport runs on both sides, and only the particles and sound are server-only.
     */
    public static final Ability MAGNIFY_GRAB = new ActiveAbility(
            (a, p) -> {
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                target.teleportTo(
                        p.getX(),
                        p.getY(),
                        p.getZ()
                );
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.MAGNIFICATION,
                            target.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            400,
            "CCVV",
            Component.literal("Magnify-Grab"),
            Component.literal("Magnify the action of grabbing your opponent, bringing him to you"),
            AbilityTriggerTypes.RAYCAST
    );

    public static final Ability MAGNIFICATION_PUNCH = new ActiveAbility(
            (a, player) -> {
                // The arm swing plays on both sides; the projectile and particles are server-only.
                player.swing(InteractionHand.MAIN_HAND);
                if (player.level().isClientSide)
                    return;
                LotmProjectile.createInstance(
                        BlackEmperorProjectiles.MAGNIFICATION_PUNCH,
                        player,
                        player.getEyePosition(),
                        player.getLookAngle()
                );
                // The particle sits one block ahead of the eyes along the look vector, one block
                // past the projectile's start point.
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.MAGNIFICATION,
                        player.getEyePosition().add(player.getLookAngle().scale(1))
                );
            },
            500,
            "VVCC",
            Component.literal("Magnify-Punch"),
            Component.literal("Magnify the strength of your punch, causing the air around the punch to be sent as a whirlwind"),
            AbilityTriggerTypes.RAYCAST
    );

    public static final Ability MAGNIFY_HUG = new ActiveAbility(
            (a, p) -> {
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                // ANTI_MOTION at amplifier 1 for 60 ticks is all this ability applies; how it
                // holds the target is decided by that effect.
                target.addEffect(new MobEffectInstance(
                        MobEffectRegistry.ANTI_MOTION,
                        60,
                        1
                ));
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.MAGNIFICATION,
                            target.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            400,
            "ZZZX",
            Component.literal("Magnify-Hug"),
            Component.literal("Magnify the action of hugging your opponent, stunning them"),
            AbilityTriggerTypes.RAYCAST
    );

    public static final Ability MAGNIFY_INJURIES = new ActiveAbility(
            (a, p) -> {
                Optional<LivingEntity> hitResult = a.raycastEntity(
                        p,
                        10,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY
                );
                if (hitResult.isEmpty())
                    return;
                LivingEntity target = hitResult.get();
                // MAGNIFY lasts 100 ticks, which at 20 ticks per second is the five seconds the
                // description gives; the damage change itself is handled by that effect.
                target.addEffect(new MobEffectInstance(
                        MobEffectRegistry.MAGNIFY,
                        100,
                        0
                ));
                if (!p.level().isClientSide) {
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.MAGNIFICATION,
                            target.getEyePosition()
                    );
                    LotmHelper.playAbilitySound(p.level(), target.getEyePosition(), SoundEvents.EVOKER_CAST_SPELL);
                }
            },
            700,
            "CCZZ",
            Component.literal("Magnify-Injuries"),
            Component.literal("Magnify the injuries of your opponent, making them take twice the damage for 5 seconds!"),
            AbilityTriggerTypes.RAYCAST
    );

    public static final Ability MAGNIFY_WINDS = new ActiveAbility(
            (a, p) -> {
                if (p.level().isClientSide)
                    return;
                ParticleGroupInstance.createInstance(
                        BlackEmperorParticleGroups.MAGNIFICATION,
                        p.getEyePosition()
                );
                // The velocity is set, not added, to three times the unit look vector, so any
                // earlier motion is discarded.
                p.setDeltaMovement(
                        p.getLookAngle().scale(3)
                );
                // Marks the entity so the server sends its changed velocity to the client on the
                // next sync.
                p.hurtMarked = true;
            },
            400,
            "VVZZ",
            Component.literal("Magnify-Winds"),
            Component.literal("Magnify the winds around you, making you do a dash forward"),
            AbilityTriggerTypes.MOVEMENT
    );

    public static final Ability BRIBE_MAGNIFIED = new ActiveAbility(
            (a, player) -> {
                // Non-player casters skip the item cost and fire the projectile straight away.
                if (!(player instanceof Player p)) {
                    if (player.level().isClientSide)
                        return;
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.MAGNIFICATION,
                            player.getEyePosition().add(player.getLookAngle().scale(1))
                    );
                    LotmProjectile.createInstance(
                            BlackEmperorProjectiles.BRIBE_WEAKEN_MAGNIFIED,
                            player,
                            player.getEyePosition(),
                            player.getLookAngle()
                    );
                    return;
                }
                // A player pays one item from the main hand, e.g. a stack of 16 becomes 15; the
                // swing and shrink run on both sides, before the client check.
                ItemStack mainHand = p.getMainHandItem();
                if (!mainHand.isEmpty()) {
                    p.swing(InteractionHand.MAIN_HAND);
                    mainHand.shrink(1);
                    if (player.level().isClientSide)
                        return;
                    ParticleGroupInstance.createInstance(
                            BlackEmperorParticleGroups.MAGNIFICATION,
                            player.getEyePosition().add(player.getLookAngle().scale(1))
                    );
                    LotmProjectile.createInstance(
                            BlackEmperorProjectiles.BRIBE_WEAKEN_MAGNIFIED,
                            p,
                            player.getEyePosition(),
                            player.getLookAngle()
                    );
                } else {
                    // With an empty hand nothing is fired; resetCooldown is called on this ability
                    // for the player, and the server sends a red chat message.
                    a.resetCooldown(p);
                    if (!p.level().isClientSide)
                        p.sendSystemMessage(Component.literal("You do not have an item in your hand!").withStyle(ChatFormatting.RED));
                }
            },
            300,
            "VVXX",
            Component.literal("Bribe Weaken Magnified"),
            Component.literal("Magnify your bribe weaken ability, making it deal a lot of damage as well as magnify its effects"),
            AbilityTriggerTypes.RAYCAST
    );

    public static final Ability BUILDING_DISORDER = new ActiveAbility(
            (a, e) -> {
                if (e.level().isClientSide)
                    return;
                // The third and fourth arguments to collapseBlocks both come from
                // scaleWithSequencePower(e, 5, 1), measured from the caster's eye position.
                BlackEmperorUtil.collapseBlocks(
                        e.level(),
                        e.getEyePosition(),
                        a.scaleWithSequencePower(e, 5, 1),
                        a.scaleWithSequencePower(e, 5, 1)
                );
            },
            400,
            "VVVC",
            Component.literal("Building Disorder"),
            Component.literal("Causes disorder within the structure you are in, causing the blocks above you to fall")
    );

    /**
     * Sequence 4 starts from MentorOfDisorder's abilities through copySequence and then adds these
     * thirteen; JUMP_EXPLOIT_PASSIVE goes through hidden() a second time here.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(4)
            .setId("earl_of_the_fallen")
            .setName("Earl Of the Fallen")
            .setPotionColor(0xff750a0c)
            .copySequence(MentorOfDisorder.INSTANCE.get())
            .addAbility(JUMP_EXPLOIT)
            .addAbility(JUMP_EXPLOIT_PASSIVE.hidden())
            .addAbility(BESTOWMENT_SLUGGISHNESS)
            .addAbility(BESTOWMENT_FIGHT)
            .addAbility(BESTOWMENT_CONFIDENCE)
            .addAbility(HURRICANE)
            .addAbility(MAGNIFY_GRAB)
            .addAbility(MAGNIFICATION_PUNCH)
            .addAbility(MAGNIFY_HUG)
            .addAbility(MAGNIFY_INJURIES)
            .addAbility(MAGNIFY_WINDS)
            .addAbility(BRIBE_MAGNIFIED)
            .addAbility(BUILDING_DISORDER)
            .build();

}
