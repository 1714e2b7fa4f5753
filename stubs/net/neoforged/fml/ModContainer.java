// Stand-in for NeoForge's FML (not served here): the loader's handle on a loaded mod.
package net.neoforged.fml;

public class ModContainer {
}
