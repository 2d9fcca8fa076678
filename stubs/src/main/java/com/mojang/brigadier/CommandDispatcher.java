// Stand-in for Brigadier's CommandDispatcher: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

// A tree of registered commands; execute() walks an input line down it word by word and runs the command reached.
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, s -> true) {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public void parse(StringReader reader, Map<String, Object> arguments) {
        }
    };

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    // Input without the leading '/'. Literals match exact words; arguments parse with their type;
    // nodes whose requirement fails for the source are not seen.
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), new LinkedHashMap<>(), source);
        StringReader reader = parse.reader();
        if (reader.canRead()) {
            if (parse.errors().size() == 1) {
                throw parse.errors().getFirst();
            }
            throw new CommandSyntaxException(parse.node() == root ? "Unknown or incomplete command" : "Incorrect argument for command",
                    input, reader.getCursor());
        }
        if (parse.node().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
        }
        return parse.node().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    // How far an input got: the last node reached, the arguments read on the way, the reader after that node,
    // and why the next word fitted none of that node's children.
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, StringReader reader,
                            List<CommandSyntaxException> errors) {
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : relevantChildren(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            childReader.getString(), childReader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parse<S> result;
            if (childReader.canRead(2)) {
                childReader.skip();
                result = parseNodes(child, childReader, childArguments, source);
            } else {
                result = new Parse<>(child, childArguments, childReader, List.of());
            }
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }
        return best != null ? best : new Parse<>(node, arguments, reader, errors);
    }

    // A literal child matching the next word is the only candidate; otherwise the argument children are.
    private List<CommandNode<S>> relevantChildren(CommandNode<S> node, StringReader reader) {
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.matches(reader)) {
                    return List.of(child);
                }
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }

    private boolean isBetter(Parse<S> a, Parse<S> b) {
        boolean aDone = !a.reader().canRead();
        boolean bDone = !b.reader().canRead();
        if (aDone != bDone) {
            return aDone;
        }
        if (aDone) {
            return a.node().getCommand() != null && b.node().getCommand() == null;
        }
        return a.reader().getCursor() > b.reader().getCursor();
    }
}
