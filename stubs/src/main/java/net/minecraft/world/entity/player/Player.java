// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;

public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
