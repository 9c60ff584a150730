// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

public class WPlainPanel extends WPanel {
    public void add(WWidget widget, int x, int y) {
        children.add(widget);
        widget.setLocation(x, y);
    }

    public void add(WWidget widget, int x, int y, int width, int height) {
        add(widget, x, y);
        widget.setSize(width, height);
    }
}
