// Stand-in for Minecraft's entity (Minecraft is not served here): a name and a UUID.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

import java.util.UUID;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
