// Stand-in for NeoForge's EffectCures: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.common;

public class EffectCures {
    public static final EffectCure MILK = EffectCure.get("milk");
}
