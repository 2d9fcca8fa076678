// Stand-in for Minecraft's BlockParticleOption: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core.particles;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

// A particle showing a block (breaking bits, falling dust): the block is written by its id.
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        return new MapCodec<>() {
            @Override
            public void encode(BlockParticleOption value, JsonObject out) {
                // Only the block's id is written and decoding gives its default state, so
                // properties such as facing are lost; the game keeps the whole block state.
                out.addProperty("block_state", BuiltInRegistries.BLOCK.getKey(value.state.getBlock()).toString());
            }

            @Override
            public BlockParticleOption decode(JsonObject in) {
                return new BlockParticleOption(type, stateOf(in.get("block_state").getAsString()));
            }
        };
    }

    public static StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return StreamCodec.composite(ByteBufCodecs.STRING_UTF8, o -> BuiltInRegistries.BLOCK.getKey(o.state.getBlock()).toString(),
                id -> new BlockParticleOption(type, stateOf(id)));
    }

    private static BlockState stateOf(String id) {
        var block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block: " + id);
        }
        return block.defaultBlockState();
    }

    @Override
    public ParticleType<BlockParticleOption> getType() {
        return type;
    }
}
