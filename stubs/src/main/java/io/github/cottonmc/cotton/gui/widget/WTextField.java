// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

public class WTextField extends WWidget {
    private String text = "";
    private int maxLength = 16;

    public String getText() {
        return text;
    }

    public WTextField setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public void onCharTyped(char character) {
        if (text.length() < maxLength) {
            text += character;
        }
    }

    public void onBackspace() {
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
    }
}
