// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.widget.icon.Icon;

import net.minecraft.network.chat.Component;

public class WButton extends WWidget {
    private Component label;
    private Icon icon;
    private Runnable onClick;
    private boolean enabled = true;

    public WButton() {
        this(null);
    }

    public WButton(Component label) {
        this.label = label;
    }

    public Component getLabel() {
        return label;
    }

    public WButton setLabel(Component label) {
        this.label = label;
        return this;
    }

    public WButton setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public WButton setOnClick(Runnable onClick) {
        this.onClick = onClick;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public WButton setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** Runs the click action of an enabled button. */
    public void onClick() {
        if (enabled && onClick != null) {
            onClick.run();
        }
    }
}
