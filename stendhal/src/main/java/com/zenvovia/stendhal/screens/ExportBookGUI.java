/*
 * Asks for a title and saves the pages of StendhalBook.tempBook under it, showing the books folder
 * for reference. Done checks the title against existing books and a minimum length, and reports
 * either failure with one red error label. On success it exports and returns to
 * StendhalClipboard.previousScreen. Cancel goes back to that same screen without saving, so the
 * caller has to set both previousScreen and tempBook before opening this GUI.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;

import io.github.cottonmc.cotton.gui.client.LightweightGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPlainPanel;
import io.github.cottonmc.cotton.gui.widget.WTextField;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ExportBookGUI extends LightweightGuiDescription {

  public ExportBookGUI() {
    Minecraft client = Minecraft.getInstance();
    WPlainPanel root = new WPlainPanel();
		setRootPanel(root);
		root.setSize(300, 200);
    // mkdirs returns true only when it creates the folder, so the message prints on first use
    // only.
    if (new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/books").mkdirs()) {
      System.out.println("[Stendhal] Books folder created.");
    }
    
    WLabel labelScreen = new WLabel(
    Component.nullToEmpty("§l" + Component.translatable("stendhal.bookExport").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);
    
    WLabel labelName = new WLabel(Component.translatable("stendhal.bookTitle"));
    root.add(labelName, 10, 40, root.getWidth() - 20, 20);
    // The field itself caps titles at 24 characters.
    WTextField fieldName = new WTextField().setMaxLength(24);
    root.add(fieldName, 10, 55, root.getWidth() - 40, 20);
    WLabel labelConfigBooks = new WLabel(Component.nullToEmpty(Component.translatable("stendhal.bookDir").getString() + " /.config/stendhal/books/"), 0x7d7d7d);
    root.add(labelConfigBooks, 10, 85, 130, 20);
    
    final WLabel labelError = new WLabel(Component.translatable("stendhal.titleError"), 0x8e2323);
    //Buttons
    WButton buttonDone = new WButton(Component.translatable("gui.done"));
    buttonDone.setOnClick(() -> {
      // The error label is removed first, so repeated failed clicks never add a second copy of it.
      root.remove(labelError);
      // The existence check uses the file-style key, so "My Book" is checked as "my_book", while
      // exportBook below receives the raw title.
      if (!StendhalBook.doesBookExists(fieldName.getText().replace(" ", "_").toLowerCase())) {
        // Length counts the raw text, spaces included: "abc" is rejected and "abcd" is accepted.
        if (fieldName.getText().length() > 3) {
          //Export the book
          StendhalBook.exportBook(Component.nullToEmpty(fieldName.getText()), client.player.getName(), StendhalBook.tempBook.getPages());
          client.gui.setScreen(StendhalClipboard.previousScreen); 
        } else {
          labelError.setText(Component.translatable("stendhal.titleError"));
          root.add(labelError, 5, root.getHeight() - 45, root.getWidth() - 20, 20);
        }
      } else {
        labelError.setText(Component.translatable("stendhal.existError"));
        root.add(labelError, 5, root.getHeight() - 45, root.getWidth() - 20, 20);
      }
    });
    root.add(buttonDone, 5, root.getHeight() - 25, 71, 20);
    
    WButton buttonCancel = new WButton(Component.translatable("gui.cancel"));
    buttonCancel.setOnClick(() -> {
      client.gui.setScreen(StendhalClipboard.previousScreen); 
    });
    root.add(buttonCancel, 76, root.getHeight() - 25, 71, 20);
    
    root.validate(this);
  }
}
