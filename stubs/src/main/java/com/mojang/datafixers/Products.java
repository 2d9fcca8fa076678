// Stand-in for DataFixerUpper's Products: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.datafixers;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;

public interface Products {
    final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function<T1, R> function) {
            return instance.ap1(function, t1);
        }
    }

    final class P2<F, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;

        public P2(App<F, T1> t1, App<F, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public <R> App<F, R> apply(Applicative<F> instance, BiFunction<T1, T2, R> function) {
            return instance.ap2(function, t1, t2);
        }
    }
}
