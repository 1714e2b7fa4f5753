// Stand-in for Minecraft's chat component (Minecraft is not served here): plain text, formatting
// codes kept as they are.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
