/*
 * Defines the brewing cauldron block, which keeps its contents in a LotmCauldronBlockEntity
 * created for each placed block. On the server a ticker drives that entity, and using the block
 * with an empty hand opens the entity as a menu for the player. The block position goes along with
 * the menu request. When the block is replaced by a different block, the entity's inventory is
 * dropped into the world before the normal removal runs.
 */
package net.ap.lotm.block;

import com.mojang.serialization.MapCodec;

import net.ap.lotm.register.BlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

// The cauldron potions are brewed in: using it opens its five ingredient slots and its output slot
public class LotmCauldronBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds a codec that reads only the block Properties and passes them to the
     * constructor; codec() hands this same instance back.
     */
    public static final MapCodec<LotmCauldronBlock> CODEC = simpleCodec(LotmCauldronBlock::new);

    public LotmCauldronBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Without this override BaseEntityBlock renders as invisible, so the block's model would
        // not be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LotmCauldronBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means LotmCauldronBlockEntity.tick only ever runs on the
        // server.
        if (level.isClientSide)
            return null;
        // createTickerHelper returns the tick method only when the asked-for type is the
        // registered cauldron entity type, and null otherwise.
        return createTickerHelper(type, BlockRegistry.CAULDRON_BLOCK_ENTITY.get(), LotmCauldronBlockEntity::tick);
    }

    // The cauldron's ingredients and potion are thrown out when it is removed
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps the same block, such as a property update, passes this check
        // and keeps the contents. The drop happens before super.onRemove, which takes the block
        // entity away.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof LotmCauldronBlockEntity cauldron) {
            Containers.dropContents(level, pos, cauldron.getInventory());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // On the client the player is not a ServerPlayer, so nothing opens there, yet SUCCESS is
        // still returned on both sides.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof LotmCauldronBlockEntity cauldron) {
            serverPlayer.openMenu(cauldron, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }
}
