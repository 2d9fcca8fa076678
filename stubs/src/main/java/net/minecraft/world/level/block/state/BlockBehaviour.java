// Stand-in for Minecraft's BlockBehaviour: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.block.state;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;

// What a block does and how it is built (Block's superclass).
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    // How the block is written in data: for a block, just which one it is (its properties come from code).
    protected abstract MapCodec<? extends Block> codec();

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    // Right-click on the block with whatever is in hand; PASS = nothing happened.
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    // The block at pos was replaced by newState (the host calls it on the server, its block entity still there).
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    // How the block is drawn (a block entity's block is invisible unless it says MODEL).
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean isAir;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        // Time to break (-1 = unbreakable) and resistance to explosions.
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0);
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        // Light and sight pass through the block (nothing is lit or drawn here).
        public Properties noOcclusion() {
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }
    }
}
