/*
 * Client screen for the book export GUI; closing it, for example with Escape, returns to
 * StendhalClipboard.previousScreen, just as Cancel does.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalClipboard;

import io.github.cottonmc.cotton.gui.GuiDescription;
import io.github.cottonmc.cotton.gui.client.CottonClientScreen;

public class ExportBookScreen extends CottonClientScreen {
    public ExportBookScreen(GuiDescription description) {
        super(description);
    }
    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(StendhalClipboard.previousScreen);
    }
}
