// Stand-in for Minecraft's UUIDUtil: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.core;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    // The two halves as longs.
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(ByteBuf buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };

    private UUIDUtil() {
    }
}
