// Stand-in for Brigadier's Suggestions: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        // Holds plain strings with no text range, unlike Brigadier, whose Suggestions keeps a
        // range and a list of Suggestion objects.
        this.list = List.copyOf(list);
    }

    public List<String> getList() {
        return list;
    }
}
