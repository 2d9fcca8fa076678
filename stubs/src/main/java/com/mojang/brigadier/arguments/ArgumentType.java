// Stand-in for Brigadier's ArgumentType: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Parses one argument from the reader (leaving the cursor after it).
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
