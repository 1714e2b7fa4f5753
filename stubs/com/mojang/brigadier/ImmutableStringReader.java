// Stand-in for Brigadier (com.mojang:brigadier), which no registry reached here serves: the command
// line a parse read.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
}
