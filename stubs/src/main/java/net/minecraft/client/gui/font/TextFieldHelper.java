// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Edits the text given by a getter through a setter, at a cursor.
package net.minecraft.client.gui.font;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class TextFieldHelper {
    private final Supplier<String> getMessage;
    private final Consumer<String> setMessage;
    private int cursorPos;

    public TextFieldHelper(Supplier<String> getMessage, Consumer<String> setMessage) {
        this.getMessage = getMessage;
        this.setMessage = setMessage;
    }

    public void insertText(String text) {
        String message = getMessage.get();
        int pos = Math.min(cursorPos, message.length());
        setMessage.accept(message.substring(0, pos) + text + message.substring(pos));
        cursorPos = pos + text.length();
    }

    public boolean charTyped(char character) {
        insertText(String.valueOf(character));
        return true;
    }

    public void removeCharBeforeCursor() {
        String message = getMessage.get();
        int pos = Math.min(cursorPos, message.length());
        if (pos > 0) {
            setMessage.accept(message.substring(0, pos - 1) + message.substring(pos));
            cursorPos = pos - 1;
        }
    }

    public void setCursorToEnd() {
        cursorPos = getMessage.get().length();
    }
}
