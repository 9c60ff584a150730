/*
 * Builds a fixed 300 by 100 panel telling the player a sign was picked for loading, with a bold
 * title, a subtitle and a text line, all taken from translation keys. The only control is an x
 * button, and it closes every screen instead of going back to a stored previous screen.
 */
package com.zenvovia.stendhal.screens;

import io.github.cottonmc.cotton.gui.client.LightweightGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPlainPanel;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ConfirmImportSignGUI extends LightweightGuiDescription {

  public ConfirmImportSignGUI() {
    Minecraft client = Minecraft.getInstance();
    WPlainPanel root = new WPlainPanel();
		setRootPanel(root);
		root.setSize(300, 100);
    // mkdirs returns true only when it actually creates the folder, so the log line prints the
    // first time only; this screen creates the books folder, not the signs folder.
    if (new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/books").mkdirs()) {
      System.out.println("[Stendhal] Books folder created.");
    }
    
    WLabel labelScreen = new WLabel(
    Component.nullToEmpty("§l" + Component.translatable("stendhal.signConfirmLoad").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);
    
    WLabel labelLoadedSub = new WLabel(Component.translatable("stendhal.signConfirmLoad.subtitle"));
    root.add(labelLoadedSub, 10, 38, root.getWidth() - 20, 20);

    WLabel labelLoadedText = new WLabel(Component.translatable("stendhal.signConfirmLoad.text"));
    root.add(labelLoadedText, 10, 58, root.getWidth() - 20, 20);
    
    //Buttons
    WButton buttonCancel = new WButton(Component.nullToEmpty("x"));
    buttonCancel.setOnClick(() -> {
      // Passing null leaves no screen open, which drops the player straight back into the game.
      client.gui.setScreen(null); 
    });
    root.add(buttonCancel, root.getWidth() - 30, 5, 20, 20);
    
    root.validate(this);
  }
}
