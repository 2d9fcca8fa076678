// Stand-in for Brigadier's LiteralCommandNode: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier.tree;

import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    // Whether the word at the reader's cursor is this literal (followed by a space or the end).
    public boolean matches(StringReader reader) {
        int start = reader.getCursor();
        int end = start + literal.length();
        String input = reader.getString();
        return input.startsWith(literal, start) && (end == input.length() || input.charAt(end) == ' ');
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!matches(reader)) {
            throw new CommandSyntaxException("Expected literal " + literal, reader.getString(), reader.getCursor());
        }
        reader.setCursor(reader.getCursor() + literal.length());
    }
}
