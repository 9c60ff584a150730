/*
 * Builds the symbols menu as a cotton panel that is sized to fit a title, a close button and a
 * grid of symbol buttons. The close button and each symbol button both return to
 * StendhalClipboard.previousScreen. Only a symbol button first stores its symbol in
 * StendhalClipboard.symbol, so previousScreen must be set before any button is clicked.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalUtils;

import io.github.cottonmc.cotton.gui.client.LightweightGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPlainPanel;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Every symbol as a button, 14 a row. A click puts the symbol in StendhalClipboard.symbol and goes back to
 * StendhalClipboard.previousScreen, which inserts it when it is built again.
 */
public class SymbolsGUI extends LightweightGuiDescription {

  public SymbolsGUI() {
    Minecraft client = Minecraft.getInstance();
    WPlainPanel root = new WPlainPanel();
		setRootPanel(root);
		// The height is 50 plus 22 per row, with the row count rounded up: the 40 symbols give (40
		// + 13) / 14 = 3 rows, so the panel is 330 by 116.
		root.setSize(330, 50 + 22 * ((StendhalUtils.symbolsList.length + 13) / 14));

    WLabel labelScreen = new WLabel(
    Component.nullToEmpty("§l" + Component.translatable("stendhal.symbols").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);

    WButton buttonCancel = new WButton(Component.nullToEmpty("x"));
    buttonCancel.setOnClick(() -> {
      client.gui.setScreen(StendhalClipboard.previousScreen);
    });
    root.add(buttonCancel, root.getWidth() - 30, 5, 20, 20);

    for (int i = 0; i < StendhalUtils.symbolsList.length; i++) {
      // The symbol is copied into a local on each pass so that each click lambda captures its own
      // symbol rather than the changing index.
      String symbol = StendhalUtils.symbolsList[i];
      WButton buttonSymbol = new WButton(Component.nullToEmpty(symbol));
      buttonSymbol.setOnClick(() -> {
        StendhalClipboard.symbol = symbol;
        client.gui.setScreen(StendhalClipboard.previousScreen);
      });
      // Each button goes in column i % 14 and row i / 14, 22 pixels apart, so the 15th symbol (i =
      // 14) starts the second row at 10, 57.
      root.add(buttonSymbol, 10 + 22 * (i % 14), 35 + 22 * (i / 14), 20, 20);
    }

    root.validate(this);
  }
}
