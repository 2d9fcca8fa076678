/*
 * World helpers that turn a box of blocks into falling blocks, slide one block along a clear path
 * together with its block entity data, and shuffle a player's hotbar.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlackEmperorUtil {
	public static void collapseBlocks(Level level, Vec3 pos, int height, int radius) {
		// Covers height+1 layers from the origin upward, and 2*radius+1 columns along each of x
		// and z. For example, height 2 and radius 1 visit 3*3*3 = 27 positions.
		for (int y = 0; y <= height; y++) {
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos blockPos = BlockPos.containing(pos.add(x, y, z));
					BlockState state = level.getBlockState(blockPos);

					if (state.isEmpty()) { continue;  }


					// fall swaps the block for a falling block entity, which then drops under
					// gravity.
					FallingBlockEntity.fall(level, blockPos, state);
				}
			}
		}
	}

	public static void moveBlock(Level level, BlockPos pos, Direction direction, int distance) {
		if (level.isClientSide) return;
		if (distance <= 0) return;

		BlockState state = level.getBlockState(pos);
		if (state.isEmpty()) return;
		BlockPos targetPos = pos.relative(direction, distance);

		// Only move if every block along the path is empty
		for (int i = 1; i <= distance; i++) {
			// Checks offsets 1 through distance, so the target must be empty too. For example,
			// distance 3 east checks three positions and moves the block onto the third.
			if (!level.getBlockState(pos.relative(direction, i)).isEmpty()) {
				return;
			}
		}

		CompoundTag blockEntityData = null;
		BlockEntity blockEntity = level.getBlockEntity(pos);

		if (blockEntity != null) {
			blockEntityData = blockEntity.saveWithoutMetadata(level.registryAccess());
		}

		// The data was saved above because the block entity is gone once the block at pos is
		// removed and set to air.
		level.removeBlockEntity(pos);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

		level.setBlock(targetPos, state, Block.UPDATE_ALL);

		if (blockEntityData != null) {
			BlockEntity newBlockEntity = level.getBlockEntity(targetPos);
			if (newBlockEntity != null) {
				// setBlock gave the target a fresh block entity for the moved state, and the saved
				// data is loaded into it.
				newBlockEntity.loadWithComponents(blockEntityData, level.registryAccess());
			}
		}
	}

	public static void shuffleHotbar(Player player) {
		List<ItemStack> hotbar = new ArrayList<>();

		for(int i=0;i<9;i++) {
			hotbar.add(player.getInventory().getItem(i));
		}

		// Only the order changes: the same nine stacks from hotbar slots 0 to 8 are written back
		// in shuffled order.
		Collections.shuffle(hotbar);

		for(int i=0;i<9;i++) {
			player.getInventory().setItem(i, hotbar.get(i));
			player.getInventory().setChanged();
		}
	}
}
