// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Typing and keys work here even when the box is unfocused or hidden; the game's box ignores them
 * then.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int highlightPos;
    private boolean isEditable = true;
    private boolean canLoseFocus = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorTo(value.length(), false);
    }

    /** Replaces the selection, or inserts at the cursor, with as much of the text as the length limit allows. */
    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        if (room > 0) {
            String inserted = text.length() > room ? text.substring(0, room) : text;
            value = new StringBuilder(value).replace(start, end, inserted).toString();
            moveCursorTo(start + inserted.length(), false);
        }
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void moveCursorTo(int pos, boolean extendSelection) {
        cursorPos = Math.max(0, Math.min(pos, value.length()));
        if (!extendSelection) {
            highlightPos = cursorPos;
        }
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    @Override
    public boolean charTyped(char character) {
        if (isEditable) {
            insertText(String.valueOf(character));
        }
        return isEditable;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only backspace and the left and right arrows are handled here; the game also handles
        // delete, home, end and the copy and paste keys.
        switch (event.input()) {
            case 259 -> {
                if (isEditable && cursorPos == highlightPos && cursorPos > 0) {
                    moveCursorTo(cursorPos - 1, true);
                }
                if (isEditable) {
                    insertText("");
                }
            }
            case 262 -> moveCursorTo(cursorPos + 1, false);
            case 263 -> moveCursorTo(cursorPos - 1, false);
            default -> {
                return false;
            }
        }
        return true;
    }
}
