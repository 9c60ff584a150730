// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class TextInputManager {
    /** The console has no text input to start: typed text always reaches the current screen. */
    public void startTextInput(Screen screen) {
    }
}
