/*
 * Holds three additive attribute modifiers and the Grow ability. Grow applies bonemeal to every
 * bonemealable block in an 11 by 3 by 11 box around the block containing the caster's position.
 * Block states are read on both sides, but bonemeal and its particles happen only when the level
 * is a ServerLevel. One sound plays after the sweep.
 */
package net.ap.lotm.pathway.mother;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class HarvestPriest {
    /**
     * Flat modifiers, each under its own id: +1 attack damage, +0.005 movement speed and +2 safe
     * fall distance.
     */
    private static final AttributeModifier ATTACK_DAMAGE = new AttributeModifier(
            LotmHelper.id("harvest_priest_damage"), 1, AttributeModifier.Operation.ADD_VALUE
    );

    private static final AttributeModifier MOVEMENT_SPEED = new AttributeModifier(
            LotmHelper.id("harvest_priest_speed"), 0.005, AttributeModifier.Operation.ADD_VALUE
    );

    private static final AttributeModifier SAFE_FALL_DISTANCE = new AttributeModifier(
            LotmHelper.id("harvest_priest_fall_distance"), 2, AttributeModifier.Operation.ADD_VALUE
    );

    public static final Ability GROW =
            new ActiveAbility((ability, entity) -> {
                entity.swing(InteractionHand.MAIN_HAND);

                // BlockPos.containing floors each coordinate, so a caster at x = -0.3 is in block
                // -1, not 0.
                BlockPos pos = BlockPos.containing(entity.position());

                final int range = 5;

                // x and z run from -5 to 5 and y from -1 to 1, so 11 × 11 × 3 = 363 positions are
                // checked per use.
                for (int x = -range; x <= range; x++)
                    for (int y = -1; y <= 1; y++)
                        for (int z = -range; z <= range; z++) {
                            BlockPos blockPos = pos.offset(x, y, z);
                            BlockState block = entity.level().getBlockState(blockPos);

                            // performBonemeal needs a ServerLevel, so on the client the loop only
                            // reads block states.
                            if (entity.level() instanceof ServerLevel level) {
                                Block blockType = block.getBlock();

                                if (blockType instanceof BonemealableBlock bonemealableBlock) {
                                    // Each bonemealable block gets one bonemeal pass and its own
                                    // particle group at the block centre.
                                    bonemealableBlock.performBonemeal(level, entity.level().getRandom(), blockPos, block);
                                    ParticleGroupInstance.createInstance(MotherParticleGroups.MOTHER_GROW, blockPos.getCenter());
                                }
                            }
                        }

                // Plays one sound at the caster after the whole sweep, rather than one per grown
                // block.
                if (!entity.level().isClientSide)
                    LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.AZALEA_LEAVES_PLACE);

            }, 200, "CCCC", Component.literal("Grow"), Component.literal("Grow all plants around you!"));
}
