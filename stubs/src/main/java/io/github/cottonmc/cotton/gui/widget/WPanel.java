// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

import java.util.ArrayList;
import java.util.List;

import io.github.cottonmc.cotton.gui.GuiDescription;

public abstract class WPanel extends WWidget {
    protected final List<WWidget> children = new ArrayList<>();

    public List<WWidget> getChildren() {
        return List.copyOf(children);
    }

    public void remove(WWidget widget) {
        children.remove(widget);
    }

    /** Lays the panel and its children out; called once the panel is built. */
    public void validate(GuiDescription description) {
        layout();
    }

    public void layout() {
        for (WWidget child : children) {
            if (child instanceof WPanel panel) {
                panel.layout();
            }
        }
    }
}
