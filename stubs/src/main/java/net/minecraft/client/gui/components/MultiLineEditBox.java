// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Only enter and backspace are handled here, unlike the game's box, which also moves the cursor
 * and copies and pastes.
 */
public class MultiLineEditBox extends AbstractWidget {
    private final MultilineTextField textField;

    private MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder) {
        super(x, y, width, height, placeholder);
        textField = new MultilineTextField(font, width);
    }

    public MultilineTextField textField() {
        return textField;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setCharacterLimit(int limit) {
        textField.setCharacterLimit(limit);
    }

    public void setLineLimit(int limit) {
        textField.setLineLimit(limit);
    }

    public void setValueListener(Consumer<String> listener) {
        textField.setValueListener(listener);
    }

    public String getValue() {
        return textField.value();
    }

    public void setValue(String value) {
        textField.setValue(value);
    }

    @Override
    public boolean charTyped(char character) {
        textField.insertText(character == '\r' ? "\n" : String.valueOf(character));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.input() == 257) {
            textField.insertText("\n");
            return true;
        }
        if (event.input() == 259) {
            if (!textField.hasSelection() && textField.cursor() > 0) {
                textField.select(textField.cursor() - 1, textField.cursor());
            }
            textField.insertText("");
            return true;
        }
        return false;
    }

    public static class Builder {
        private int x;
        private int y;

        /**
         * These builder settings are ignored here; in the game they set how the box looks.
         */
        public Builder setShowBackground(boolean showBackground) {
            return this;
        }

        public Builder setTextColor(int color) {
            return this;
        }

        public Builder setCursorColor(int color) {
            return this;
        }

        public Builder setShowDecorations(boolean showDecorations) {
            return this;
        }

        public Builder setTextShadow(boolean textShadow) {
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component placeholder) {
            return new MultiLineEditBox(font, x, y, width, height, placeholder);
        }
    }
}
