// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget.data;

public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT
}
