// Stand-in for Brigadier (com.mojang:brigadier), which no registry reached here serves: what parsing
// a command line found, run later by CommandDispatcher.execute.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final String input;
    private final CommandContextBuilder<S> context;
    Command<S> command;
    CommandSyntaxException exception;

    ParseResults(String input, CommandContextBuilder<S> context) {
        this.input = input;
        this.context = context;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    public ImmutableStringReader getReader() {
        return () -> input;
    }
}
