// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class TextInputManager {
    private Screen target;

    public void startTextInput(Screen screen) {
        target = screen;
    }

    public Screen target() {
        return target;
    }
}
