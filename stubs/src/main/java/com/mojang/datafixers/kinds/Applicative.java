// Stand-in for DataFixerUpper's Applicative: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;
import java.util.function.Function;

// Combines one or two App values of kind F with a function (what Products.P1/P2.apply need).
public interface Applicative<F> {
    <T1, R> App<F, R> ap1(Function<T1, R> function, App<F, T1> a);

    <T1, T2, R> App<F, R> ap2(BiFunction<T1, T2, R> function, App<F, T1> a, App<F, T2> b);
}
