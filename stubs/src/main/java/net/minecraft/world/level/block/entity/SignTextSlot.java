// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.world.level.block.entity;

public enum SignTextSlot {
    FRONT, BACK
}
