// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
package io.github.cottonmc.cotton.gui.client;

import io.github.cottonmc.cotton.gui.GuiDescription;
import io.github.cottonmc.cotton.gui.widget.WPanel;

public class LightweightGuiDescription implements GuiDescription {
    private WPanel rootPanel;

    public GuiDescription setRootPanel(WPanel panel) {
        this.rootPanel = panel;
        return this;
    }

    @Override
    public WPanel getRootPanel() {
        return rootPanel;
    }
}
