package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalClipboard;

import io.github.cottonmc.cotton.gui.GuiDescription;
import io.github.cottonmc.cotton.gui.client.CottonClientScreen;

public class SymbolsScreen extends CottonClientScreen {
    public SymbolsScreen(GuiDescription description) {
        super(description);
    }

    /**
     * Closing returns to StendhalClipboard.previousScreen with no symbol picked, the same as the "x" button.
     */
    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(StendhalClipboard.previousScreen);
    }
}
