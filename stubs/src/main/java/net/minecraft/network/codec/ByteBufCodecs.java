// Stand-in for Minecraft's ByteBufCodecs: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.network.codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.joml.Vector3f;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
        @Override
        public Float decode(ByteBuf buf) {
            return buf.readFloat();
        }

        @Override
        public void encode(ByteBuf buf, Float value) {
            buf.writeFloat(value);
        }
    };

    StreamCodec<ByteBuf, Double> DOUBLE = new StreamCodec<>() {
        @Override
        public Double decode(ByteBuf buf) {
            return buf.readDouble();
        }

        @Override
        public void encode(ByteBuf buf, Double value) {
            buf.writeDouble(value);
        }
    };

    // UTF-8 bytes after their count as a VarInt, at most 32767 characters.
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        private static final int MAX_LENGTH = 32767;

        @Override
        public String decode(ByteBuf buf) {
            int length = readVarInt(buf);
            if (length < 0 || length > MAX_LENGTH * 3 || length > buf.readableBytes()) {
                throw new IllegalStateException("Bad string length " + length);
            }
            String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            if (s.length() > MAX_LENGTH) {
                throw new IllegalStateException("String too long: " + s.length() + " > " + MAX_LENGTH);
            }
            return s;
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            if (value.length() > MAX_LENGTH) {
                throw new IllegalStateException("String too long: " + value.length() + " > " + MAX_LENGTH);
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }

        private static int readVarInt(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 35) {
                    throw new IllegalStateException("VarInt too big");
                }
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
        }

        private static void writeVarInt(ByteBuf buf, int value) {
            while ((value & ~0x7F) != 0) {
                buf.writeByte(value & 0x7F | 0x80);
                value >>>= 7;
            }
            buf.writeByte(value);
        }
    };

    StreamCodec<ByteBuf, Vector3f> VECTOR3F = new StreamCodec<>() {
        @Override
        public Vector3f decode(ByteBuf buf) {
            return new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat());
        }

        @Override
        public void encode(ByteBuf buf, Vector3f value) {
            buf.writeFloat(value.x());
            buf.writeFloat(value.y());
            buf.writeFloat(value.z());
        }
    };

    // Binary NBT, as NbtIo writes it to a file.
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        @Override
        public CompoundTag decode(ByteBuf buf) {
            // Reads with no size limit. The game's network codec caps how many bytes a received
            // tag may take.
            try {
                return NbtIo.read(new ByteBufInputStream(buf));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void encode(ByteBuf buf, CompoundTag value) {
            try {
                // Writes the file form, which carries the root tag's name. The game's network
                // codec writes the root without a name, so the bytes differ.
                NbtIo.write(value, new ByteBufOutputStream(buf));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };
}
