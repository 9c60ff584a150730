// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// One key code serves both as the key and as the shortcut key.
package net.minecraft.client.input;

public record KeyEvent(int input) {
    public int shortcutKey() {
        return input;
    }
}
