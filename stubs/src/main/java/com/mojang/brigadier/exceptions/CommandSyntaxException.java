// Stand-in for Brigadier's CommandSyntaxException: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier.exceptions;

// A command that failed to parse or run; getMessage() adds where in the input, as the game shows it.
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_AMOUNT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message;
        }
        int at = Math.min(input.length(), cursor);
        String context = (at > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_AMOUNT), at) + "<--[HERE]";
        return message + " at position " + cursor + ": " + context;
    }
}
