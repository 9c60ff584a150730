// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Collects what one frame draws: its texts and its tooltips.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<String> texts = new ArrayList<>();
    private final List<String> tooltips = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltips.add(text.getString());
    }

    public List<String> texts() {
        return texts;
    }

    public List<String> tooltips() {
        return tooltips;
    }
}
