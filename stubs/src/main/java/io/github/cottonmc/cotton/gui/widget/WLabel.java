// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import net.minecraft.network.chat.Component;

public class WLabel extends WWidget {
    private Component text;
    private final int color;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;

    public WLabel(Component text) {
        this(text, 0x404040);
    }

    public WLabel(Component text, int color) {
        this.text = text;
        this.color = color;
    }

    public Component getText() {
        return text;
    }

    public WLabel setText(Component text) {
        this.text = text;
        return this;
    }

    public WLabel setHorizontalAlignment(HorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
        return this;
    }
}
