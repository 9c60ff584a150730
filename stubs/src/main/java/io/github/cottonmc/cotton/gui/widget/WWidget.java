// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.widget;

public class WWidget {
    protected int x;
    protected int y;
    protected int width = 18;
    protected int height = 18;

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
