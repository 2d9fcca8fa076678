// Stand-in for DataFixerUpper's App: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.datafixers.kinds;

// A value of kind F applied to A (here: a record field or record being built by RecordCodecBuilder).
public interface App<F, A> {
}
