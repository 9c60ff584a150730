// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// A side of a sign holds the lines it is given, as in the game; a new side holds four empty lines.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public class SignText {
    private final List<Component> messages;
    private final List<Component> filteredMessages;
    private final DyeColor color;
    private final boolean hasGlowingText;

    public SignText() {
        this(Collections.nCopies(4, Component.literal("")), Collections.nCopies(4, Component.literal("")), DyeColor.BLACK, false);
    }

    public SignText(List<Component> messages, List<Component> filteredMessages, DyeColor color, boolean hasGlowingText) {
        this.messages = List.copyOf(messages);
        this.filteredMessages = List.copyOf(filteredMessages);
        this.color = color;
        this.hasGlowingText = hasGlowingText;
    }

    public List<Component> getMessages(boolean filtered) {
        return filtered ? filteredMessages : messages;
    }

    public SignText setMessage(int line, Component message) {
        List<Component> lines = new ArrayList<>(messages);
        lines.set(line, message);
        return new SignText(lines, lines, color, hasGlowingText);
    }

    public DyeColor getColor() {
        return color;
    }

    public boolean hasGlowingText() {
        return hasGlowingText;
    }

    /** Only the type of the sign editor's text field; the stand-in edits SignText itself. */
    public static class Mutable {
    }
}
