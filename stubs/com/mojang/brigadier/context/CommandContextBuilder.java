// Stand-in for Brigadier (com.mojang:brigadier), which no registry reached here serves: a command
// context while its line is parsed.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public void withArgument(String name, Object value) {
        arguments.put(name, value);
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, arguments);
    }
}
