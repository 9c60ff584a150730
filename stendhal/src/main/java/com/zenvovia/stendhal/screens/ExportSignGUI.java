/*
 * Asks for a title and saves whatever StendhalClipboard.sign holds as a sign file, showing the
 * signs folder for reference. Done rejects a title whose file key already exists or that is three
 * characters or shorter, using one red error label. Otherwise it exports, returns to
 * StendhalClipboard.previousScreen and empties the clipboard. Cancel returns to that screen
 * without saving and leaves the clipboard as it was.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalSign;

import io.github.cottonmc.cotton.gui.client.LightweightGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPlainPanel;
import io.github.cottonmc.cotton.gui.widget.WTextField;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import java.io.File;
import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ExportSignGUI extends LightweightGuiDescription {

  public ExportSignGUI() {
    Minecraft client = Minecraft.getInstance();
    WPlainPanel root = new WPlainPanel();
		setRootPanel(root);
		root.setSize(300, 200);
    // mkdirs returns true only when it creates the folder, so the message prints on first use
    // only.
    if (new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/signs").mkdirs()) {
      System.out.println("[Stendhal] Signs folder created.");
    }
    
    WLabel labelScreen = new WLabel(
    Component.nullToEmpty("§l" + Component.translatable("stendhal.signSave").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);
    
    WLabel labelName = new WLabel(Component.translatable("stendhal.signTitle"));
    root.add(labelName, 10, 40, root.getWidth() - 20, 20);
    // The field itself caps titles at 24 characters.
    WTextField fieldName = new WTextField().setMaxLength(24);
    root.add(fieldName, 10, 55, root.getWidth() - 40, 20);
    WLabel labelConfigSigns = new WLabel(Component.nullToEmpty(Component.translatable("stendhal.signDir").getString() + " /.config/stendhal/signs/"), 0x7d7d7d);
    root.add(labelConfigSigns, 10, 85, 130, 20);
    
    final WLabel labelError = new WLabel(Component.translatable("stendhal.titleError"), 0x8e2323);
    //Buttons
    WButton buttonDone = new WButton(Component.translatable("gui.done"));
    buttonDone.setOnClick(() -> {
      // The error label is removed first, so repeated failed clicks never add a second copy of it.
      root.remove(labelError);
      // The existence check uses the file-style key, so "Shop Sign" is checked as "shop_sign",
      // while exportSign receives the raw title.
      if (!StendhalSign.doesSignExists(fieldName.getText().replace(" ", "_").toLowerCase())) {
        // Length counts the raw text, spaces included: "abc" is rejected and "abcd" is accepted.
        if (fieldName.getText().length() > 3) {
          //Export the sign
          StendhalSign.exportSign(Component.nullToEmpty(fieldName.getText()), StendhalClipboard.sign);
          client.gui.setScreen(StendhalClipboard.previousScreen); 
          // The clipboard is replaced only after a successful export, so a failed attempt or
          // Cancel keeps the copied sign for another try.
          StendhalClipboard.sign = new ArrayList<>();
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
