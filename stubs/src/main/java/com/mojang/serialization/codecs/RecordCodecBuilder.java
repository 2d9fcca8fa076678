// Stand-in for DataFixerUpper's RecordCodecBuilder: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.serialization.codecs;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.MapCodec;

// One field (or the whole record) of a record type O: how to write it from an O and how to read an F back.
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>((o, out) -> codec.encode(getter.apply(o), out), codec::decode);
    }

    @SuppressWarnings("unchecked")
    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /**
     * The record codec writes its fields straight into a Gson JsonObject and returns the decoded
     * value with no error result, unlike DataFixerUpper, where a record codec works through
     * DynamicOps for any format and decoding returns a DataResult.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new MapCodec<>() {
            @Override
            public void encode(O value, JsonObject out) {
                record.encoder.accept(value, out);
            }

            @Override
            public O decode(JsonObject in) {
                return record.decoder.apply(in);
            }
        };
    }

    public static final class Mu<O> {
        private Mu() {
        }
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        @Override
        public <T1, R> App<Mu<O>, R> ap1(Function<T1, R> function, App<Mu<O>, T1> a) {
            RecordCodecBuilder<O, T1> first = unbox(a);
            return new RecordCodecBuilder<>(first.encoder, in -> function.apply(first.decoder.apply(in)));
        }

        @Override
        public <T1, T2, R> App<Mu<O>, R> ap2(BiFunction<T1, T2, R> function, App<Mu<O>, T1> a, App<Mu<O>, T2> b) {
            RecordCodecBuilder<O, T1> first = unbox(a);
            RecordCodecBuilder<O, T2> second = unbox(b);
            return new RecordCodecBuilder<>(first.encoder.andThen(second.encoder),
                    in -> function.apply(first.decoder.apply(in), second.decoder.apply(in)));
        }
    }
}
