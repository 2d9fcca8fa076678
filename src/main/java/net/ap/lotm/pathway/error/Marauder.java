/*
 * Marauder abilities. PICK_POCKET casts a ray for a living entity and moves its main-hand stack
 * into the caster's inventory. Its range rises from 5 to 50 at sequence 6 or lower, and player
 * targets are refused when they are too many levels above the caster. LOOT_VISION scans a cube of
 * blocks around the player on the server and counts the ores listed in ValuableOres. It sends a
 * chat report, adding partly hidden coordinates at sequence 7 or lower. Both abilities play sounds
 * and start particle groups only on the server.
 */
package net.ap.lotm.pathway.error;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Marauder {

    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(LotmHelper.id("marauder_damage"), 3, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(LotmHelper.id("marauder_speed"), 0.03, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(LotmHelper.id("marauder_fall_distance"), 8, AttributeModifier.Operation.ADD_VALUE);

    public static final Ability AGILE = new PassiveAbility((ability, player) -> {
    }, Component.literal("Agile"), Component.literal("Your body is agile allowing you to move faster and deal slightly more damage!"));

    public static final Ability PICK_POCKET = new ActiveAbility((ability, entity) -> {
        // Only players can steal; any other caster does nothing.
        if (!(entity instanceof Player)) return;
        Player caster = (Player) entity;
        int range = 5;
        caster.swing(InteractionHand.MAIN_HAND);
        ILotmData data = caster.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The range is a fixed 5, or 50 once the caster's sequence number is 6 or below.
        if (data.getSequence().getSequence() <= 6) range = 50;

        ActiveAbility activeAbility = (ActiveAbility) ability;
        Optional<LivingEntity> rayResult = ability.raycastEntity(entity, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);
        if (rayResult.isEmpty()) return;

        LivingEntity target = rayResult.get();
        ItemStack stack = target.getItemBySlot(EquipmentSlot.MAINHAND);
        // An empty main hand sets the caster's cooldown to 0, and the warning message is sent only
        // on the client side.
        if (stack.isEmpty()) {
            activeAbility.putCooldown(caster, 0);
            if (caster.level().isClientSide)
                caster.sendSystemMessage(Component.literal("Entity is not holding an item!").withStyle(ChatFormatting.RED));
        } else {
            if (target instanceof Player) {
                int playerLotmSequence = target.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).getSequence().getSequence();
                // The steal is refused when the target's sequence plus one is below the caster's.
                // For example, a caster at 9 cannot rob a target at 7 (8 < 9) but can rob one at 8
                // (9 < 9 is false).
                if (playerLotmSequence + 1 < data.getSequence().getSequence()) {
                    if (caster.level().isClientSide)
                        caster.sendSystemMessage(Component.literal("Player is too strong!")
                                .withStyle(ChatFormatting.RED));
                    return;
                }
            }

            caster.addItem(stack);
            target.getItemBySlot(EquipmentSlot.MAINHAND).shrink(stack.getCount());
            // The effects run on the server only: a particle burst at the target's eyes and the
            // same sound at both the target and the caster.
            if (!caster.level().isClientSide) {
                ParticleGroupInstance.createInstance(ErrorParticleGroups.PICK_POCKET, target.getEyePosition());
                LotmHelper.playAbilitySound(caster.level(), target.getEyePosition(), SoundEvents.BAT_TAKEOFF, 2);
                LotmHelper.playAbilitySound(caster.level(), caster.getEyePosition(), SoundEvents.BAT_TAKEOFF, 2);
            }
        }
    }, 200, "ZZZZ", Component.literal("Pick Pocket"), Component.literal("Steal the item of the entity you are looking at!"));

    public static final Ability LOOT_VISION = new ActiveAbility((ability, player) -> {
        player.swing(InteractionHand.MAIN_HAND);
        // The client only swings the arm; the whole scan and the report happen on the server.
        if (player.level().isClientSide) return;

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The cube spans 2r+1 blocks per side; for example, r = 5 checks 11×11×11 = 1331 blocks
        // centred on the block the player stands on.
        int searchRadius = ability.scaleWithSequencePower(player, 5, 3);
        BlockPos pos = player.getOnPos();
        CompoundTag valuableOres = new CompoundTag();
        List<String> positions = new ArrayList<>();
        Random random = new Random();
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -searchRadius; y <= searchRadius; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    BlockPos blockPos = pos.offset(x, y, z);
                    BlockState block = player.level().getBlockState(blockPos);
                    // Each enum entry has a distinct block, so a block matches at most one entry.
                    for (ValuableOres valuableOre : ValuableOres.values()) {
                        if (block.is(valuableOre.block)) {
                            // Only about 75% of matches add a position line, and each line shows
                            // one random coordinate (nextInt gives 0 to 2) with the other two
                            // masked; the count below is added regardless.
                            if (random.nextFloat() <= 0.75f) {
                                int coordinate = random.nextInt(0, 3);
                                switch (coordinate) {
                                    case 0:
                                        positions.add("\n- %d ?? ??".formatted(blockPos.getX()));
                                        break;
                                    case 1:
                                        positions.add("\n- ?? %d ??".formatted(blockPos.getY()));
                                        break;
                                    case 2:
                                        positions.add("\n- ?? ?? %d".formatted(blockPos.getZ()));
                                }
                            }
                            // A missing key reads as 0, so the first match of a kind stores 1.
                            valuableOres.putInt(valuableOre.name, valuableOres.getInt(valuableOre.name) + 1);
                        }
                    }
                }
            }
        }

        // Below sequence 7 the header is an empty string, and the position lines are built but
        // never shown.
        Component valuablePositions = Component.literal(data.getSequence().getSequence() <= 7 ? "--- Positions ---" : "").withStyle(ChatFormatting.GOLD);
        if (data.getSequence().getSequence() <= 7)
            for (String position : positions) {
                // Each pass wraps the previous component in a new empty literal, so lines nest;
                // the gold header keeps its own style while the appended lines take gray from the
                // wrapper.
                valuablePositions = Component.literal("").append(valuablePositions).append(position).withStyle(ChatFormatting.GRAY);
            }

        // These keys must match the name values in ValuableOres, and any ore not found reads as 0.
        Component ironComponent = Component.literal("IRON: %d\n".formatted(valuableOres.getInt("iron"))).withStyle(ChatFormatting.GRAY);
        Component goldComponent = Component.literal("GOLD: %d\n".formatted(valuableOres.getInt("gold"))).withStyle(ChatFormatting.YELLOW);
        Component emeraldComponent = Component.literal("EMERALD: %d\n".formatted(valuableOres.getInt("emerald"))).withStyle(ChatFormatting.GREEN);
        Component diamondComponent = Component.literal("DIAMOND: %d\n".formatted(valuableOres.getInt("diamond"))).withStyle(ChatFormatting.AQUA);
        Component netheriteComponent = Component.literal("ANCIENT DEBRIS: %d\n".formatted(valuableOres.getInt("netherite"))).withStyle(ChatFormatting.LIGHT_PURPLE);
        Component component = Component.literal("---- Valuables ----\n").withStyle(ChatFormatting.GOLD)
                .append(ironComponent).append(goldComponent).append(emeraldComponent).append(diamondComponent).append(netheriteComponent)
                .append(data.getSequence().getSequence() <= 7 ? valuablePositions : Component.literal(""));
        player.sendSystemMessage(component);

        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.ENCHANTMENT_TABLE_USE);
        ParticleGroupInstance.createInstance(ErrorParticleGroups.LOOT_VISION, player.position());
    }, 400, "ZZZX", Component.literal("Loot Vision"), Component.literal("Check how many valuable ores are around you!"));

    /**
     * Normal and deepslate variants share one name, so both add to the same count; ancient debris
     * is counted under netherite.
     */
    public enum ValuableOres {
        IRON_ORE(Blocks.IRON_ORE, "iron"),
        DEEPSLATE_IRON_ORE(Blocks.DEEPSLATE_IRON_ORE, "iron"),
        GOLD_ORE(Blocks.GOLD_ORE, "gold"),
        DEEPSLATE_GOLD_ORE(Blocks.DEEPSLATE_GOLD_ORE, "gold"),
        EMERALD_ORE(Blocks.EMERALD_ORE, "emerald"),
        DEEPSLATE_EMERALD_ORE(Blocks.DEEPSLATE_EMERALD_ORE, "emerald"),
        DIAMOND_ORE(Blocks.DIAMOND_ORE, "diamond"),
        DEEPLSATE_DIAMOND_ORE(Blocks.DEEPSLATE_DIAMOND_ORE, "diamond"),
        ANCIENT_DEBRIS(Blocks.ANCIENT_DEBRIS, "netherite");

        Block block;
        String name;

        ValuableOres(Block block, String name) {
            this.block = block;
            this.name = name;
        }
    }
}
