/*
 * Lists every saved book by title in a scrollable list, each row with a load button and a delete
 * button, under a search field that filters the titles. Loading a row stores the matching Book in
 * StendhalBook.importBook and returns to StendhalClipboard.previousScreen. Deleting removes the
 * book's file and reopens a fresh copy of this screen, so the list is read again. The books are
 * read once, when the object is built, and each search rebuilds the list panel from that snapshot.
 */
package com.zenvovia.stendhal.screens;

import com.zenvovia.stendhal.utils.Book;
import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;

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

public class ImportBookGUI extends LightweightGuiDescription {
  /**
   * Titles shown in the list panel; createList clears and refills this same list on every rebuild.
   */
  ArrayList<String> data = new ArrayList<String>();
  /**
   * Snapshot taken at construction, so files added or deleted later only show up in a newly built
   * GUI.
   */
  List<Book> allBooks = StendhalBook.getBooks();
  /**
   * Kept so the search handler can remove the current panel before createList adds its
   * replacement.
   */
  WListPanel<String, StendhalListPanel> list = null;
  /**
   * Set just before createList and reset to null inside it, so it filters one rebuild only.
   */
  String searchTerms = null;
  public ImportBookGUI() {
    Minecraft client = Minecraft.getInstance();
    WPlainPanel root = new WPlainPanel();
		setRootPanel(root);
		root.setSize(300, 200);
    if (new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/books").mkdirs()) {
      System.out.println("[Stendhal] Books folder created.");
    }
    WLabel labelScreen = new WLabel(
    Component.nullToEmpty("§l" + Component.translatable("stendhal.bookImport").getString())).setHorizontalAlignment(HorizontalAlignment.CENTER);
    root.add(labelScreen, 10, 10, root.getWidth() - 20, 20);
    
    WLabel labelBookDir = new WLabel(Component.nullToEmpty(Component.translatable("stendhal.bookDir").getString() + " /.config/stendhal/books/"), 0x7d7d7d);
    root.add(labelBookDir, 10, 34, root.getWidth() - 20, 20);
    
    
    //Buttons
    WButton buttonCancel = new WButton(Component.nullToEmpty("x"));
    buttonCancel.setOnClick(() -> {
      client.gui.setScreen(StendhalClipboard.previousScreen); 
    });
    root.add(buttonCancel, root.getWidth() - 30, 5, 20, 20);
    
	  // Runs for each row with that row's title and binds both buttons to that title.
	  BiConsumer<String, StendhalListPanel> configurator = (s, row) -> {
      row.buttonLoad.setLabel(Component.nullToEmpty(s));
      row.buttonLoad.setIcon(new ItemIcon(new ItemStack(Items.WRITABLE_BOOK)));
      row.buttonLoad.setOnClick(() -> {
        //Get book data.
        for (Book thisBook : allBooks) {
          if (thisBook.getTitle().getString().equals(s)) {
            StendhalBook.importBook = thisBook;
            client.gui.setScreen(StendhalClipboard.previousScreen);
          }
        }
      });
      row.buttonDelete.setLabel(Component.translatable("stendhal.delete"));
      row.buttonDelete.setOnClick(() -> {
        String bookFile = s.replace(" ", "_").toLowerCase();
        // A title maps to its file by replacing spaces with underscores and lowercasing, so "My
        // Book" deletes books/my_book.stendhal.
        File file = new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/books/" + bookFile + ".stendhal");
        file.delete();
        client.gui.setScreen(StendhalClipboard.previousScreen);
        //Refresh GUI
        client.gui.setScreen(new ImportBookScreen(new ImportBookGUI()));
        System.out.println("Book " + bookFile + ".stendhal deleted");
      });
	  };
    createList(root, data, configurator);
    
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
    
    root.validate(this);
  }
  
  private void createList(WPlainPanel root, ArrayList<String> data, BiConsumer<String, StendhalListPanel> configurator) {
    //Clear data
    data.clear();
    //Populate list
    for (Book book : allBooks) {
      // Matching is a case-insensitive substring test: "red" matches "Red Tales", and an empty
      // search matches every title.
      if (searchTerms != null && book.getTitle().getString().toLowerCase().contains(searchTerms.toLowerCase())) {
        data.add(book.getTitle().getString());
      } else if (searchTerms == null) {
        data.add(book.getTitle().getString());
      }
    }
    // A new panel is built on the refilled list, with rows 20 pixels high.
    list = new WListPanel<String, StendhalListPanel>(data, StendhalListPanel::new, configurator);
    list.setListItemHeight(20);
    root.add(list, 0, 75, root.getWidth() - 10, 120);
    //Make sure that search terms are refreshed.
    searchTerms = null;
  }
  
	/**
	 * One row: a 180-wide load button at x 10 and a 75-wide delete button at x 200, in a 300 by 20
	 * panel; the configurator fills in labels and actions per title.
	 */
	public static class StendhalListPanel extends WPlainPanel {

		WButton buttonLoad = new WButton();
		WButton buttonDelete;

		public StendhalListPanel() {
			add(buttonLoad, 10, 0, 180, 20);
			buttonDelete = new WButton(Component.translatable("stendhal.delete"));
			add(buttonDelete, 200, 0, 75, 20);
			setSize(300, 20);
		}
	}
}
