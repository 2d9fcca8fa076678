// Stand-in for Brigadier's SuggestionsBuilder: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// Collects the texts offered for the argument that starts at `start` in the input.
public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> suggestions = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(suggestions));
    }
}
