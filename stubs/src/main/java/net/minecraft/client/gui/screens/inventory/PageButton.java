// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PageButton extends Button {
    public PageButton(int x, int y, boolean isForward, Button.OnPress onPress, boolean playTurnSound) {
        super(x, y, 23, 13, Component.literal(isForward ? "Next Page" : "Previous Page"), onPress);
    }
}
