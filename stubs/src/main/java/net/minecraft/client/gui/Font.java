// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Every character is 6 pixels wide; formatting codes take no room.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return 6 * text.replaceAll("§.", "").length();
    }
}
