// Stand-in for Brigadier (com.mojang:brigadier), which no registry reached here serves: how an
// argument's text becomes its value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    /** A greedy argument is given the rest of the line, spaces included, instead of one word. */
    default boolean isGreedy() {
        return false;
    }
}
