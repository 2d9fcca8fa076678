/*
 * Builds the Unshadowed sequence by copying the Priest of Light sequence, adding three flat
 * attribute bonuses and five abilities. Flaring Sun and Condensed White Ray trace along the
 * player's look to pick an impact point. Flaring Sun then burns and damages a box around that
 * point, while the ray damages whatever lies along its beam after a scheduled delay. The spear and
 * weapon abilities put light items into the player's inventory. The weapon ability keeps its
 * selected kind in the player's ability data, and Holy Armor is a toggle that emits sun particles.
 * Static fields initialize top to bottom, so INSTANCE, declared last, sees every ability and
 * modifier already set.
 */
package net.ap.lotm.pathway.sun;

import java.util.List;
import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.ToggleAbility;
import net.ap.lotm.register.DamageTypeRegistry;
import net.ap.lotm.register.ItemRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Unshadowed {
    /**
     * The three modifiers add flat amounts (4 attack damage, 0.01 movement speed, 8 armor) and
     * reach the player only through the sequence builder below.
     */
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("unshadowed_damage"), 4d, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("unshadowed_speed"), 0.01, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier ARMOR = new AttributeModifier(LotmHelper.id("unshadowed_armor"), 8d, AttributeModifier.Operation.ADD_VALUE);

    public static final Ability FLARING_SUN = new ActiveAbility((ability,  player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        int range = ability.scaleWithSequencePower(player, 50, 10);
        Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));
        // The entity trace only considers living entities inside the player's box stretched along
        // the look vector. It may return null when nothing is found.
        HitResult hitResult = ProjectileUtil.getEntityHitResult(player.level(),
                player,
                player.getEyePosition(),
                endPos,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)),
                e -> e instanceof LivingEntity);
        Vec3 hitPos;
        if (hitResult != null && hitResult.getType() != HitResult.Type.MISS) {
            hitPos = hitResult.getLocation();
        } else {
            hitPos = endPos;
        }
        // The block trace stops at collision shapes and at any fluid, so water between the player
        // and a target also ends the flare there.
        BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(),
                        endPos,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
        // The closer hit is kept. With an entity 20 blocks away and a wall at 12, the flare lands
        // at the wall; with no entity hit, any block hit replaces the fallback end point.
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) hitPos = blockHitResult.getLocation();
            else {
                if (hitResult.distanceTo(player) > blockHitResult.distanceTo(player)) {
                    hitPos = blockHitResult.getLocation();
                }
            }
        }
        // Targeting runs on both sides, but sounds, particles and damage happen only on the
        // server.
        if (player.level().isClientSide) {
            return;
        }

        LotmHelper.playAbilitySound(player.level(), hitPos, SoundEvents.FIRE_EXTINGUISH);
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);

        ParticleGroupInstance.createInstance(SunParticleGroups.FLARING_SUN, hitPos);


        // Every living entity except the caster inside a 10-size box around the impact is set
        // burning for 400 ticks and hurt by a power-scaled amount.
        player.level().getEntities(player, LotmHelper.boxOf(hitPos, 10F), e -> e instanceof LivingEntity).forEach(e -> {
            e.setRemainingFireTicks(400);
            e.hurt(DamageTypeRegistry.purification(player), ability.scaleWithSequencePower(player, 16, 8));
        });
    }, 800, "ZXXZ", Component.literal("Flaring Sun"), Component.literal("Create a ball of flames where you are looking to damage enemies!"), AbilityTriggerTypes.RAYCAST);

    public static final Ability CONDENSED_WHITE_RAY = new ActiveAbility((ability, player) -> {
        // Range is fixed at cast time and captured by the delayed task. Position and aim, by
        // contrast, are read again when the task runs.
        int range = ability.scaleWithSequencePower(player, 100, 10);
        if (!player.level().isClientSide) {
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.GHAST_SHOOT);
        }
        // The beam fires from the scheduled task after a delay of 5. If the player turns during
        // the delay, the beam follows the new look direction.
        LotmScheduler.schedule(5, player, task -> {
            ParticleGroupInstance.createInstance(SunParticleGroups.SUN_RAY_SHOCKWAVES,
                    player.getEyePosition().add(player.getLookAngle().scale(1.5)),
                    player);
            player.swing(InteractionHand.MAIN_HAND);
            Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));
            Vec3 hitPos = endPos;
            // Only blocks stop the beam; entities along it are collected afterwards instead of
            // ending it.
            BlockHitResult blockHitResult = player.level().clip(new ClipContext(player.getEyePosition(),
                    endPos,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
            if (blockHitResult.getType() != HitResult.Type.MISS) {
                hitPos = blockHitResult.getLocation();
            }

            Vec3 origin = player.getEyePosition();
            // If the hit point equals the eye position, the length is 0, so the loop draws nothing
            // and only the origin test below can catch entities.
            Vec3 direction = hitPos.subtract(origin).normalize();
            double length = origin.distanceTo(hitPos);
            if (player.level() instanceof ServerLevel serverLevel) {
                LotmCircleOptions options = new LotmCircleOptions(new Vector3f(1f, 1f, 0.9f), 1f);
                // Particles are placed every half block, ending before the hit point: a beam of
                // length 3 gets points at 0.5, 1.0, 1.5, 2.0 and 2.5.
                for (double i = 0.5; i < length; i += 0.5) {
                    Vec3 pos = origin.add(direction.scale(i));
                    // Each particle is sent separately to every player in the level with the force
                    // flag set, so the cost grows with beam length times player count.
                    for (ServerPlayer serverplayer : serverLevel.players()) {
                        serverLevel.sendParticles(serverplayer, options, true, pos.x, pos.y, pos.z, 1, 0D, 0D, 0D, 0D);
                    }
                }
                // The box spanning eye to hit point, grown by 1, only narrows the search; the
                // filter below does the exact test.
                AABB hitbox = new AABB(player.getEyePosition(), hitPos).inflate(1);
                Vec3 beamEnd = hitPos;
                // only what lies within a block of the beam, not all that the box from the eye to the hit point holds
                player.level().getEntities(player, hitbox, e -> e instanceof LivingEntity
                        && (e.getBoundingBox().inflate(1).contains(origin) || e.getBoundingBox().inflate(1).clip(origin, beamEnd).isPresent())).forEach(e -> {
                    // Unlike Flaring Sun, the ray deals damage without setting targets on fire.
                    e.hurt(DamageTypeRegistry.purification(player), ability.scaleWithSequencePower(player, 14, 10));
                });

                if (!player.level().isClientSide) {
                    LotmHelper.playAbilitySound(player.level(), hitPos, SoundEvents.FIRE_EXTINGUISH);
                    LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
                }
            }

        });

    }, 800, "ZXZZ", Component.literal("Condensed White Ray"), Component.literal("Create a beam of condensed light to deal damage!"), AbilityTriggerTypes.RAYCAST);

    public static final Ability UNSHADOWED_SPEAR = new ActiveAbility((ability, entity) -> {
        // Only players can use it, since the result is an inventory item.
        if (!(entity instanceof Player player)) return;
        player.swing(InteractionHand.MAIN_HAND);
        // The item is added on both sides before the client returns, so only the sound and
        // particles are limited to the server.
        player.addItem(new ItemStack(ItemRegistry.UNSHADOWED_SPEAR.get()));
        if (player.level().isClientSide) {
            return;
        }
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
        ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_SUPPLIANT_BLESS, player.getEyePosition());
    }, 800, "ZCZC", Component.literal("Unshadowed Spear"), Component.literal("Create a spear of light that can be thrown!"));

    /**
     * Sneaking cycles the stored weapon kind; using it normally gives the weapon for the stored
     * kind.
     */
    public static final Ability HOLY_WEAPONS = new ActiveAbility((ability, entity) -> {
        if (!(entity instanceof Player player)) return;
        player.swing(InteractionHand.MAIN_HAND);
        ILotmData data = ability.getData(player);
        CompoundTag abilityData = data.getAbilityData();
        if (player.isShiftKeyDown()) {
            List<String> modes = List.of("sword", "axe", "mace");
            // A missing key reads as an empty string, which is treated as sword.
            String currentMode = abilityData.getString("unshadowed_weapons");
            if (currentMode.isEmpty()) currentMode = "sword";
            String newMode;
            // The index wraps around: from mace, 2 + 1 = 3 exceeds 2, so the next kind is sword.
            // An unknown stored string has index -1, so -1 + 1 = 0 also leads to sword.
            if (modes.indexOf(currentMode) + 1 > modes.size() - 1) {
                newMode = modes.getFirst();
            } else {
                newMode = modes.get(modes.indexOf(currentMode) + 1);
            }
            abilityData.putString("unshadowed_weapons", newMode);
            // The click sound and the capitalised action bar text, such as "- Axe -", are shown
            // only on the client.
            if (player.level().isClientSide) {
                player.playSound(SoundEvents.UI_BUTTON_CLICK.value());
                player.displayClientMessage(
                        Component.literal("- " + newMode.substring(0, 1).toUpperCase() + newMode.substring(1) + " -")
                                .withStyle(ChatFormatting.GOLD), true);
            }
            ability.resetCooldown(player);
            // The changed tag is written back through setAbilityData on both sides after the
            // cooldown call.
            data.setAbilityData(abilityData);
        } else {
            // Any value other than axe or mace, including the empty default, gives a sword,
            // matching the cycle's starting point.
            switch (abilityData.getString("unshadowed_weapons")) {
                case "axe" -> {
                    player.addItem(new ItemStack(ItemRegistry.UNSHADOWED_AXE.get()));
                }
                case "mace" -> {
                    player.addItem(new ItemStack(ItemRegistry.UNSHADOWED_MACE.get()));
                }
                default -> {
                    player.addItem(new ItemStack(ItemRegistry.UNSHADOWED_SWORD.get()));
                }
            }
            if (!player.level().isClientSide) {
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
                ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_SUPPLIANT_BLESS, player.getEyePosition());
            }
        }
    }, 400, "ZCZZ", Component.literal("Unshadowed Weapons"), Component.literal("You can create different weapons made of light! Sneak-use to switch between different weapons! Right click with the weapon to destroy it!").append(
            "\n" + "----------------------------" + "\n" + "Sword" + "\n" + "Axe" + "\n" + "Mace"));

    /**
     * This circle particle type is shared by every Holy Armor emission instead of being created on
     * each call.
     */
    private static final LotmCircleOptions sunParticleType = new LotmCircleOptions(new Vector3f(1.0f, 0.7569f, 0.0f), 0.5f);

    public static final Ability HOLY_ARMOR = new ToggleAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        if (player.level().isClientSide) {
            return;
        }
        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
    },(ability, player) -> {
        // The second callback only acts on the server. It sends 20 particles from the player's
        // feet, spread vertically by half the eye height, and plays a fire sound on game ticks
        // divisible by 20.
        if (player.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(sunParticleType, player.getX(), player.position().y, player.getZ(),
                    20, 0.0, player.getEyeHeight() / 2f, 0.0, 0.01);
            if (serverLevel.getGameTime() % 20 == 0) {
                LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_AMBIENT);
            }
        }
    },40, "ZCCZ", Component.literal("Holy Armor"), Component.literal("Create armor made of light to protect yourself!"), AbilityTriggerTypes.ATTRIBUTE_TOGGLE);

    /**
     * copySequence calls PriestOfLight.INSTANCE.get() during this class's static setup, so that
     * class is initialized first.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(4)
            .setId("unshadowed")
            .setName("Unshadowed")
            .setPotionColor(-4483531)
            .copySequence(PriestOfLight.INSTANCE.get())
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
            .addAttributeModifier(Attributes.ARMOR, ARMOR)
            .addAbility(FLARING_SUN)
            .addAbility(CONDENSED_WHITE_RAY)
            .addAbility(UNSHADOWED_SPEAR)
            .addAbility(HOLY_WEAPONS)
            .addAbility(HOLY_ARMOR)
            .build();
}
