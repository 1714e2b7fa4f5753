// Stand-in for Brigadier (com.mojang:brigadier), which no registry reached here serves: the command
// tree, and the parsing and running of a command line against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Walks the tree word by word. A literal child matches its own word, else an argument child
     * parses it (a greedy one takes the rest of the line). Children whose requirement the source
     * fails are not seen.
     */
    public ParseResults<S> parse(String input, S source) {
        ParseResults<S> results = new ParseResults<>(input, new CommandContextBuilder<>(source));
        ArgumentBuilder<S, ?> node = root;
        try {
            for (int start = 0; start < input.length(); ) {
                int end = input.indexOf(' ', start);
                end = end < 0 ? input.length() : end;
                ArgumentBuilder<S, ?> next = null;
                for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                    if (child.getRequirement().test(source) && child instanceof LiteralArgumentBuilder<?> literal
                            && literal.getLiteral().equals(input.substring(start, end))) {
                        next = child;
                    }
                }
                for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                    if (next == null && child.getRequirement().test(source)
                            && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                        end = argument.getType().isGreedy() ? input.length() : end;
                        results.getContext().withArgument(argument.getName(),
                                argument.getType().parse(input.substring(start, end)));
                        next = child;
                    }
                }
                if (next == null) {
                    throw new CommandSyntaxException("Unknown command: " + input);
                }
                node = next;
                start = end + 1;
            }
            if (node.getCommand() == null) {
                throw new CommandSyntaxException("Incomplete command: " + input);
            }
            results.command = node.getCommand();
        } catch (CommandSyntaxException e) {
            results.exception = e;
        }
        return results;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.exception != null) {
            throw parse.exception;
        }
        return parse.command.run(parse.getContext().build());
    }
}
