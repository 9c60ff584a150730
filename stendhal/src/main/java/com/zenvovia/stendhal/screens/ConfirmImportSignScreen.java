/*
 * Wraps a GUI description in a client screen whose close action, such as pressing Escape, leaves
 * no screen open at all.
 */
package com.zenvovia.stendhal.screens;

import io.github.cottonmc.cotton.gui.GuiDescription;
import io.github.cottonmc.cotton.gui.client.CottonClientScreen;

public class ConfirmImportSignScreen extends CottonClientScreen {
    public ConfirmImportSignScreen(GuiDescription description) {
        super(description);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(null);
    }
}
