// Stand-in for DataFixerUpper's MapCodec: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

// Encodes a value as keys of a JSON object (a record's fields) and decodes it back.
public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject out);

    /**
     * Gives the decoded value itself, unlike DataFixerUpper, whose decode returns a DataResult
     * that can carry an error instead.
     */
    public abstract A decode(JsonObject in);

    // No keys: always decodes to a new value from the factory.
    public static <A> MapCodec<A> unit(Supplier<A> factory) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) {
            }

            @Override
            public A decode(JsonObject in) {
                return factory.get();
            }
        };
    }

    // This codec as one field of a record O, read from O by the getter.
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
