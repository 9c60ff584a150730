/*
 * Lists saved signs by title, with a load button and a delete button on each row and a search
 * field that filters them. Loading stores the matching sign in StendhalSign.importSign and opens
 * the confirmation screen. Deleting removes the sign's file and reopens a fresh instance, so the
 * folder is read again. The constructor builds the first list itself from a local snapshot of
 * StendhalSign.getSigns(). Searches go through createList, which filters the field snapshot into
 * that same local data list.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalSign;

import io.github.cottonmc.cotton.gui.client.LightweightGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WListPanel;
import io.github.cottonmc.cotton.gui.widget.WPlainPanel;
import io.github.cottonmc.cotton.gui.widget.WTextField;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;
import io.github.cottonmc.cotton.gui.widget.icon.ItemIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ImportSignGUI extends LightweightGuiDescription {
  ArrayList<String> data = new ArrayList<String>();
  /**
   * Snapshot read by createList when filtering; the constructor reads a second snapshot of its own
   * for the first list and for the load buttons.
   */
  List<StendhalSign.Sign> allSigns = StendhalSign.getSigns();
  /**
   * Kept so the search handler can remove the current panel before createList adds its
   * replacement.
   */
  WListPanel<String, StendhalSignListPanel> list = null;
  /**
   * Set just before createList and reset to null inside it, so it filters one rebuild only.
   */
  String searchTerms = null;
  public ImportSignGUI() {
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
    Component.nullToEmpty("§l" + Component.translatable("stendhal.signLoad").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);
    
    WLabel labelSignDir = new WLabel(Component.nullToEmpty(Component.translatable("stendhal.signDir").getString() + " /.config/stendhal/signs/"), 0x7d7d7d);
    root.add(labelSignDir, 10, 34, root.getWidth() - 20, 20);
    
    
    //Buttons
    WButton buttonCancel = new WButton(Component.nullToEmpty("x"));
    buttonCancel.setOnClick(() -> {
      client.gui.setScreen(StendhalClipboard.previousScreen); 
    });
    root.add(buttonCancel, root.getWidth() - 30, 5, 20, 20);
    
    // These locals shadow the fields of the same names; the first list, the load buttons and every
    // search rebuild all work on this local data list.
    ArrayList<String> data = new ArrayList<String>();
    List<StendhalSign.Sign> allSigns = StendhalSign.getSigns();
    for (StendhalSign.Sign sign : allSigns) {
      data.add(sign.getSignTitle().getString());
    }
  	BiConsumer<String, StendhalSignListPanel> configurator = (s, row) -> {
      row.buttonLoad.setLabel(Component.nullToEmpty(s));
      row.buttonLoad.setIcon(new ItemIcon(new ItemStack(Items.OAK_SIGN)));
      row.buttonLoad.setOnClick(() -> {
        // Titles are matched by exact string; with duplicate titles, the confirmation screen opens
        // once per match and the last match's sign stays in importSign.
        for (StendhalSign.Sign thisSign : allSigns) {
            if (thisSign.getSignTitle().getString().equals(s)) {
              StendhalSign.importSign = thisSign;
              client.gui.setScreen(new ConfirmImportSignScreen(new ConfirmImportSignGUI()));
            }
      }});
      row.buttonDelete.setLabel(Component.translatable("stendhal.delete"));
      row.buttonDelete.setOnClick(() -> {
        // A title maps to its file by replacing spaces with underscores and lowercasing, so "Oak
        // Door" deletes signs/oak_door.stendhal.
        String signFile = s.replace(" ", "_").toLowerCase();
        File file = new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/signs/" + signFile + ".stendhal");
        file.delete();
        // The screen is first cleared and then a new instance is opened; the new GUI reads the
        // signs again, so the deleted title no longer appears.
        client.gui.setScreen(null);
        //Refresh GUI
        client.gui.setScreen(new ImportSignScreen(new ImportSignGUI()));
        System.out.println("Sign " + signFile + ".stendhal deleted");
      });
	  };
    WTextField searchField = new WTextField();
    root.add(searchField, 10, 50, root.getWidth() - 175, 20);
    
    WButton buttonSearch = new WButton(Component.translatable("stendhal.searchTerms"));
    buttonSearch.setOnClick(() -> {
      // The old panel has to go before createList adds the new one at the same position; validate
      // then lays out the result.
      root.remove(list);
      //Start to generate the data list based on the search
      searchTerms = searchField.getText();
      createList(root, data, configurator);
      root.validate(this);
    });
    root.add(buttonSearch, root.getWidth() - 160, 50, 120, 20);
    
    WButton buttonSort = new WButton(Component.nullToEmpty("⌚"));
    buttonSort.setOnClick(() -> {
      
    });
    buttonSort.setEnabled(false);
    root.add(buttonSort, root.getWidth() - 30, 50, 20, 20);
    
    // The initial, unfiltered list holds every title from the local snapshot and is added after
    // the search controls.
    list = new WListPanel<String, StendhalSignListPanel>(data, StendhalSignListPanel::new, configurator);
    list.setListItemHeight(20);
    root.add(list, 0, 75, root.getWidth() - 10, 120);
    
    root.validate(this);
  }
  private void createList(WPlainPanel root, ArrayList<String> data, BiConsumer<String, StendhalSignListPanel> configurator) {
    //Clear data
    data.clear();
    //Populate list
    for (StendhalSign.Sign sign : allSigns) {
      // Matching is a case-insensitive substring test: "oak" matches "Oak Door", and an empty
      // search matches every title.
      if (searchTerms != null && sign.getSignTitle().getString().toLowerCase().contains(searchTerms.toLowerCase())) {
        data.add(sign.getSignTitle().getString());
      } else if (searchTerms == null) {
        data.add(sign.getSignTitle().getString());
      }
    }
    list = new WListPanel<String, StendhalSignListPanel>(data, StendhalSignListPanel::new, configurator);
    list.setListItemHeight(20);
    root.add(list, 0, 75, root.getWidth() - 10, 120);
    //Make sure that search terms are refreshed.
    searchTerms = null;
  }
  
	/**
	 * One row: a 180-wide load button at x 10 and a 75-wide delete button at x 200, in a 300 by 20
	 * panel; the configurator fills in labels and actions per title.
	 */
	public static class StendhalSignListPanel extends WPlainPanel {

		WButton buttonLoad = new WButton();
		WButton buttonDelete;

		public StendhalSignListPanel() {
			add(buttonLoad, 10, 0, 180, 20);
			buttonDelete = new WButton(Component.translatable("stendhal.delete"));
			add(buttonDelete, 200, 0, 75, 20);
			setSize(300, 20);
		}
	}
}
