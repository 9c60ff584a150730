// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Lines wrap at the field's width; the line limit counts wrapped lines.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;

public class MultilineTextField {
    private final Font font;
    private final int width;
    private String value = "";
    private int cursor;
    private int selectCursor;
    private int characterLimit = Integer.MAX_VALUE;
    private int lineLimit = Integer.MAX_VALUE;
    private Consumer<String> valueListener = value -> { };

    public MultilineTextField(Font font, int width) {
        this.font = font;
        this.width = width;
    }

    public String value() {
        return value;
    }

    public int cursor() {
        return cursor;
    }

    public boolean hasSelection() {
        return cursor != selectCursor;
    }

    public StringView getSelected() {
        return new StringView(Math.min(cursor, selectCursor), Math.max(cursor, selectCursor));
    }

    /** Selects from start to end, the cursor at end; start equal to end only moves the cursor. */
    public void select(int start, int end) {
        selectCursor = Math.max(0, Math.min(start, value.length()));
        cursor = Math.max(0, Math.min(end, value.length()));
    }

    public void setValue(String text) {
        value = text.length() > characterLimit ? text.substring(0, characterLimit) : text;
        cursor = value.length();
        selectCursor = cursor;
        valueListener.accept(value);
    }

    /** Replaces the selection, or inserts at the cursor, unless the result passes the line limit. */
    public void insertText(String text) {
        int start = Math.min(cursor, selectCursor);
        int end = Math.max(cursor, selectCursor);
        int room = characterLimit - value.length() + (end - start);
        String inserted = text.length() > room ? text.substring(0, Math.max(0, room)) : text;
        String result = new StringBuilder(value).replace(start, end, inserted).toString();
        if (!overflowsLineLimit(result)) {
            value = result;
            cursor = start + inserted.length();
            selectCursor = cursor;
            valueListener.accept(value);
        }
    }

    public void setCharacterLimit(int characterLimit) {
        this.characterLimit = characterLimit;
    }

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public void setValueListener(Consumer<String> valueListener) {
        this.valueListener = valueListener;
    }

    private boolean overflowsLineLimit(String text) {
        int lines = 0;
        for (String line : text.split("\n", -1)) {
            lines += Math.max(1, (font.width(line) + width - 1) / width);
        }
        return lines > lineLimit;
    }

    public record StringView(int beginIndex, int endIndex) {
    }
}
