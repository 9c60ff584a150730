/*
 * Rebuilds the setup of Minecraft's book editing screen with a larger layout. The edit box and
 * page arrows are recreated, and book, page, formatting, color and symbol buttons are added around
 * them. Text changes reach the book through the edit box, whose value listener writes each edit
 * into the shadowed pages list at currentPage. insertChar and the import and paste paths therefore
 * work by setting or inserting into that box. Data shared with other screens goes through static
 * fields of StendhalBook and StendhalClipboard. The render hook draws a title, a character counter
 * and tooltips from buttons that init assigns, so init must run before it.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.ExportBookGUI;
import com.zenvovia.stendhal.screens.ExportBookScreen;
import com.zenvovia.stendhal.screens.ImportBookGUI;
import com.zenvovia.stendhal.screens.ImportBookScreen;
import com.zenvovia.stendhal.screens.SymbolsGUI;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.utils.Book;
import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.screens.inventory.BookSignScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.MultilineTextField;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * This mixin takes over the whole setup of BookEditScreen: init is cancelled at its head, so every
 * widget on this screen must be added here.
 */
@Mixin(BookEditScreen.class)
public abstract class BookEditScreenMixin extends Screen {

    /**
     * Page texts of the book being edited; the value listener and the page buttons read and write
     * it by the currentPage index.
     */
    @Shadow @Final private List<String> pages;
    /**
     * Index into pages of the page shown in the edit box; every page button works relative to it.
     */
    @Shadow private int currentPage;
    /**
     * Screen that the sign button switches to.
     */
    @Shadow private final BookSignScreen signScreen;
    /**
     * The visible edit box, replaced by a new instance each time init runs.
     */
    @Shadow private MultiLineEditBox page;
    @Shadow private Component pageMsg;
    @Shadow private PageButton backButton;
    @Shadow private PageButton forwardButton;

    @Shadow protected abstract int getNumPages();
    @Shadow protected abstract void pageBack();
    @Shadow protected abstract void pageForward();
    @Shadow protected abstract void saveChanges();
    @Shadow protected abstract void appendPageToBook();
    @Shadow protected abstract void updatePageContent();
    @Shadow protected abstract Component getPageNumberMessage();
    @Shadow protected abstract void updateButtonVisibility();

    /**
     * Mixin does not apply a mixin class's own constructor to the target, so this only lets the
     * class extend Screen and assign the final shadow field.
     */
    protected BookEditScreenMixin(Component title, BookSignScreen signingScreen) {
        super(title);
        this.signScreen = signingScreen;
    }

    /**
     * Kept as fields so the switch callback and checkButtonTooltips can reach them; all are
     * reassigned on every init. characterCount is a disabled button used as a label whose text is
     * set every frame.
     */
    Button importBookButton, exportBookButton, clearBookButton, copyBookButton, pasteBookButton, clearPageButton, copyPageButton, pastePageButton,
            addPageButton, removePageButton, pasteClipButton, charBoldButton, charItalicButton, charUnderlineButton, charStrikeButton, charObfuscatedButton,
            charResetButton, charCleanAllButton, switchButton, characterCount, symbolsMenuButton;

    /**
     * stendhalButtons holds every button added through stendhalAddButtons; the color and symbol
     * lists are subsets that updateButtons shows or hides as groups.
     */
    List<Button> stendhalButtons = new ArrayList<>(), stendhalColorButtons = new ArrayList<>(), stendhalSymbolButtons = new ArrayList<>();
    /**
     * False shows the color row at the bottom, true shows the symbol row. As a field it keeps its
     * value across init calls.
     */
    boolean symbols = false;
    /**
     * id is the slot counter for the bottom row, placed at x = width/2 - (176 - 22*id). Slot 1 is
     * at width/2 - 154 and each slot is 22 px further right: a 20 px button plus a 2 px gap.
     * offset is the index of the first symbol shown and moves in steps of 14.
     */
    int id = 1, offset = 0;

    List<String> savedPages = new ArrayList<>();

    /**
     * Injected at the head and cancelled at the end of this method, so the target's own init body
     * never runs.
     */
    @Inject(method = "init()V", at = @At("HEAD"), cancellable = true)
    public void init(CallbackInfo ci) {
        // Left edge of a 192 px wide area centred on the screen. With width 480 it is 144, which
        // puts the back arrow at x 187 and the forward arrow at 260.
        int startX = (this.width - 192) / 2;
        int margin = 8;

        // Centred edit box: with width 480 its x is (480 - 114) / 2 - 8 = 175. It is 122 by 134 px
        // at y 28.
        this.page = MultiLineEditBox.builder()
                .setShowBackground(false)
                .setTextColor(0xFF000000)
                .setCursorColor(0xFF000000)
                .setShowDecorations(false)
                .setTextShadow(false)
                .setX((this.width - 114) / 2 - margin)
                .setY(28)
                .build(this.font, 122, 134, CommonComponents.EMPTY);
        // The box accepts up to 1024 characters and 14 lines. insertChar checks the line count
        // itself before setting a value. The counter drawn each frame measures against 256 and
        // turns red above it.
        this.page.setCharacterLimit(1024);
        this.page.setLineLimit(14);
        // Every edit in the box is written back into pages at currentPage. That is why text
        // inserted through the edit box below ends up in the page list.
        this.page.setValueListener(page -> this.pages.set(this.currentPage, page));
        this.addRenderableWidget(this.page);
        // Loads the current page into the newly built box.
        this.updatePageContent();

        this.pageMsg = this.getPageNumberMessage();
        this.backButton = this.addRenderableWidget(new PageButton(startX + 43, 159, false, button -> this.pageBack(), true));
        this.forwardButton = this.addRenderableWidget(new PageButton(startX + 116, 159, true, button -> this.pageForward(), true));

        // The text field inside the edit box is reached through the accessor mixin, because the
        // insert and selection calls below are made on it.
        MultilineTextField textField = ((EditBoxWidgetAccessor) page).getEditBox();

        // Called only after both arrows exist, since it sets their state.
        this.updateButtonVisibility();

        // Delete and clear all Stendhal's buttons
        for (Button button : stendhalButtons) {
            removeWidget(button);
        }
        stendhalButtons.clear();

        // Delete and clear all Stendhal's Colored buttons
        for (Button button : stendhalColorButtons) {
            removeWidget(button);
        }
        stendhalColorButtons.clear();

        // Delete and clear all Stendhal's Symbol buttons
        for (Button button : stendhalSymbolButtons) {
            removeWidget(button);
        }
        stendhalSymbolButtons.clear();

        // Paste symbol
        if (!Objects.equals(StendhalClipboard.symbol, "")) {
            textField.insertText(StendhalClipboard.symbol);
            StendhalClipboard.symbol = "";
        }

        // Import Book button
        importBookButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.bookImport"), button -> {
                // The current screen is stored in StendhalClipboard.previousScreen before the
                // import screen replaces it. A book placed in StendhalBook.importBook is loaded by
                // the block below the next time init runs.
                StendhalClipboard.previousScreen = minecraft.gui.screen();
                Minecraft.getInstance().gui.setScreen(new ImportBookScreen(new ImportBookGUI()));
            }).bounds(4, 16, 146, 20).build()
        );
        // Import is disabled when StendhalBook.getBooks() returns an empty collection.
        if (StendhalBook.getBooks().isEmpty()) { importBookButton.active = false; }

        // Export Book button
        exportBookButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.bookExport"), button -> {
                StendhalClipboard.previousScreen = minecraft.gui.screen();
                // The current pages are wrapped in a Book with two empty components and handed to
                // the export screen through StendhalBook.tempBook.
                StendhalBook.tempBook = new Book(Component.nullToEmpty(""), Component.nullToEmpty(""), pages);
                Minecraft.getInstance().gui.setScreen(new ExportBookScreen(new ExportBookGUI()));
            }).bounds(4, 40, 146, 20).build()
        );

        // Import Book
        if (StendhalBook.importBook != null) {
            // Runs pageBack once per current page before the list is cleared.
            for(int i = this.pages.size(); i > 0; i--) { this.pageBack(); }
            // The list is emptied only after the pageBack walk, which moves currentPage toward 0
            // before the entries disappear.
            this.pages.clear();
            this.pageForward();

            // Pages go in one at a time through the edit box, so the change listener above stores
            // each one. pageForward is called between pages, but not before the first.
            for (int i = 0; i < StendhalBook.importBook.getPages().size(); i++) {
                if (i > 0) { this.pageForward(); }
                String page = StendhalBook.importBook.getPages().get(i);
                // The list entry is blanked before insertText so the listener stores exactly what
                // the box holds for this page.
                this.pages.set(this.currentPage, "");
                textField.insertText(page);
            }
            // Cleared so the same book is not imported again on a later init.
            StendhalBook.importBook = null;
        }

        // Clear Book button
        clearBookButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§4" + Component.translatable("stendhal.bookClear").getString()), button -> {
                // Same pageBack walk, clear and pageForward sequence as the import block, without
                // refilling the pages.
                for(int i = this.pages.size(); i > 0; i--) { this.pageBack(); }
                this.pages.clear();
                this.pageForward();
            }).bounds(4, 64, 146, 20).build()
        );

        // Copy Book button
        copyBookButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.bookCopy"), button -> {
                StendhalBook.copyBook = new Book(Component.nullToEmpty(""), Component.nullToEmpty(""), pages);
                // After the book is stored in StendhalBook.copyBook, the screen is closed and
                // saveChanges runs.
                minecraft.gui.setScreen(null);
                // saveChanges runs after the screen is closed. Because StendhalBook.copyBook is
                // set here, the paste book button is enabled the next time init runs.
                this.saveChanges();
            }).bounds(4, 88, 146, 20).build()
        );

        // Paste Book button
        pasteBookButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.bookPaste"), button -> {
                if (StendhalBook.copyBook != null) {
                    // Purge current book, go back to the beginning
                    for(int i = 0; i < this.pages.size(); i++) { this.pageForward(); }
                    for(int i = this.pages.size(); i > 0; i--) {
                        this.pages.remove(this.currentPage);
                        this.pageBack();
                    }
                    // Appends one page and loads it into the box, so the list has a blank page 0
                    // for the copied text.
                    this.appendPageToBook();
                    this.updatePageContent();
                    this.pages.set(this.currentPage, "");

                    for (int copyid = 0; copyid < StendhalBook.copyBook.getPages().size(); copyid++) {
                        // pageForward is called between copied pages but not before the first. A
                        // page that would exceed the 14-line limit is rejected by insertChar and
                        // stays empty.
                        if (copyid > 0) { this.pageForward(); }
                        String bookPage = StendhalBook.copyBook.getPages().get(copyid);
                        insertChar(bookPage);
                    }
                    // Cleared so the copied book can be pasted only once.
                    StendhalBook.copyBook = null;
                }
            }).bounds(4, 112, 146, 20).build()
        );
        // disable the button when nothing to copy
        if (StendhalBook.copyBook == null) { pasteBookButton.active = false; }

        // Character count
        characterCount = stendhalAddButtons(Button.builder(Component.translatable("stendhal.bookPaste"), button -> {
            }).bounds(this.width / 2 - 30, 160, 50, 20).build()
        );
        // Disabled so it acts only as a label; extractRenderState replaces its text every frame.
        characterCount.active = false;

        // **** Right Side Buttons
        // Clear page button
        clearPageButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pageClear"), button -> { this.pages.set(this.currentPage, ""); this.updatePageContent(); }).bounds(this.width - 150, 16, 146, 20).build());

        // Copy page button
        copyPageButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pageCopy"), button -> {
            // The page is kept in StendhalClipboard.content and also passed to
            // keyboardHandler.setClipboard.
            StendhalClipboard.content = this.pages.get(this.currentPage);
            this.minecraft.keyboardHandler.setClipboard(StendhalClipboard.content);}).bounds(this.width - 150, 40, 146, 20).build());

        // Paste page button
        pastePageButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pagePaste"), button -> {insertChar(StendhalClipboard.content);}).bounds(this.width - 150, 64, 146, 20).build());

        // Add page button
        addPageButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pageAdd"), button -> {
            // A blank page is inserted right after the current one, then pageForward is called.
            this.pages.add(this.currentPage + 1, "");
            this.pageForward();
        }).bounds(this.width - 150, 88, 146, 20).build());

        // Remove page button
        removePageButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pageRemove"), button -> {
            // With currentPage at 0 and getNumPages returning 1, the page text is blanked instead
            // of removed. This keeps at least one entry in the list.
            if (this.currentPage == 0 && this.getNumPages() == 1) {
                this.pages.set(this.currentPage, "");
                this.updatePageContent();
            }
            // Removing the page at the last index needs pageBack afterwards, since currentPage
            // would otherwise point past the end of the list.
            if (this.currentPage > 0 && this.currentPage == this.getNumPages() - 1) {
                this.pages.remove(this.currentPage);
                this.pageBack();
            }
            // Runs after the branch above, which may already have moved currentPage back. Example:
            // pages [a, b, c] at page 1 removes b, and index 1 now holds c. At page 2 the branch
            // above removes c and moves back to 1, and this check (1 < 1) is then false, so no
            // second page is removed.
            if (this.currentPage < this.getNumPages() - 1) {
                this.pages.remove(this.currentPage);
                this.updatePageContent();
            }
        }).bounds(this.width - 150, 112, 146, 20).build());

        // Paste clipboard button
        pasteClipButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.pasteClipboard"), button -> insertChar(this.minecraft.keyboardHandler.getClipboard())).bounds(this.width - 150, 136, 146, 20).build());

        // Sign button
        this.addRenderableWidget(Button.builder(Component.nullToEmpty("✉ §l" + Component.translatable("book.signButton").getString()), button -> this.minecraft.gui.setScreen(signScreen)).bounds(this.width - 73, 160, 71, 20).build());

        // Cancel button
        this.addRenderableWidget(Button.builder(Component.nullToEmpty("✘ §l" + CommonComponents.GUI_CANCEL.getString()), button -> {
            // Closes the screen first and then calls saveChanges, the same order as the copy book
            // button.
            this.minecraft.gui.setScreen(null);
            this.saveChanges();
        }).bounds(this.width - 150, 160, 71, 20).build());

        // Bottom Buttons
        // Switch button
        switchButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("❤\uD83D\uDD25★ §l➜"), button -> {
                // Flips which bottom row is shown; the label alternates between two fixed strings
                // and updateButtons applies the new visibility.
                symbols = !symbols;
                if (!symbols) {
                    switchButton.setMessage(Component.nullToEmpty("❤\uD83D\uDD25★ §l➜"));
                }
                else {
                    switchButton.setMessage(Component.nullToEmpty("§6⬛§c⬛§4⬛ §f§l➜"));
                }
                updateButtons();
            }).bounds(this.width / 2 - 202, 190, 44, 20).build()
        );
        // symbols survives re-init, so the freshly built switch button must get the matching label
        // here.
        if (symbols) { switchButton.setMessage(Component.nullToEmpty("§6⬛§c⬛§4⬛ §f§l➜")); }

        // Symbol Buttons
        id = 1;
        // First Page
        initSymbolsButtons();

        // Reset so the color row reuses the same slots as the symbol row. Only one of the two
        // groups is visible at a time.
        id = 1;
        // Colored Buttons
        for (String color : StendhalUtils.colorsList) {
            // For each entry of StendhalUtils.colorsList: id 1 gives width/2 - 154, id 2 gives
            // width/2 - 132.
            int posX = this.width / 2 - (176-22*id);
            stendhalAddButtons(Button.builder(Component.nullToEmpty(color+"⬛"), button -> insertChar(color))
                    .bounds(posX, 190, 20, 20).build(), "color"
            );
            id++;
        }

        // Char Buttons
        charBoldButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§lB"), button -> insertChar("§l")).bounds(this.width / 2 - 154, 212, 20, 20).build());
        charItalicButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§oI"), button -> insertChar("§o")).bounds(this.width / 2 - 132, 212, 20, 20).build());
        charUnderlineButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§nU"), button -> insertChar("§n")).bounds(this.width / 2 - 110, 212, 20, 20).build());
        charStrikeButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§mS"), button -> insertChar("§m")).bounds(this.width / 2 - 88, 212, 20, 20).build());
        charObfuscatedButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§kO"), button -> insertChar("§k")).bounds(this.width / 2 - 66, 212, 20, 20).build());
        charResetButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.charReset"), button -> insertChar("§r")).bounds(this.width / 2 - 44, 212, 108, 20).build());
        charCleanAllButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.charCleanAll"), button -> {
                    // Removes every § followed by one ASCII letter or digit, so "§lHi§r" becomes
                    // "Hi". The result is written straight into pages, bypassing the box.
                    StendhalClipboard.page = this.pages.get(this.currentPage).replaceAll("§[A-Za-z0-9]", "");
                    this.pages.set(this.currentPage, StendhalClipboard.page);

                    // The box is refreshed from the cleaned page. If a later page exists,
                    // pageForward then pageBack reloads it and returns to the same page. On the
                    // last page, updatePageContent reloads it.
                    if (this.currentPage < this.getNumPages()-1) {
                        this.pageForward();
                        this.pageBack();
                    }
                    if (this.currentPage == this.getNumPages()-1) {
                        this.updatePageContent();
                    }
                }
            ).bounds(this.width / 2 + 66, 212, 108, 20).build()
        );

        // Symbols Menu Button
         symbolsMenuButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§c↑§r"), button -> {
             StendhalClipboard.previousScreen = minecraft.gui.screen();
             Minecraft.getInstance().gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
         }).bounds(this.width / 2 - (176-22*id+1) + 5, 190, 20, 20).build()
        );

        // Must run after both the color and symbol groups exist, so the inactive group is hidden.
        updateButtons();

        // Cancelling here stops the target's init body from running after this one.
        ci.cancel();
    }

    // ***************************************************************************************************************

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        context.text(this.font, Component.nullToEmpty("§c❤ §f§lStendhal §r§fBook Editor §8" + StendhalUtils.version), 7, 4, 0, true);
        // Length of the raw page string, which counts § formatting codes. A page of 300 characters
        // shows "§c300§r/256".
        int charCount = this.pages.get(this.currentPage).length();
        String countColor = "§2";
        if (charCount > 256) { countColor = "§c"; }
        characterCount.setMessage(Component.nullToEmpty(countColor + charCount + "§r/256"));
        checkButtonTooltips(context);
    }

    // ***************************************************************************************************************
    // ***************************************************************************************************************

    @Unique
    public void insertChar(String string) {
        MultilineTextField textField = ((EditBoxWidgetAccessor) page).getEditBox();

        if (string.contains("§")) {  // must add color reset char for easy editing
            if (textField.hasSelection()) {
                int textSelectionStart = textField.getSelected().beginIndex();
                int textSelectionEnd = textField.getSelected().endIndex();
                // A formatting string keeps the selected text and wraps it. Value "abc" with
                // selection 1 to 2 and string "§l" becomes "a§lb§rc".
                String newString = textField.value().substring(0, textSelectionStart) + string + textField.value().substring(textSelectionStart, textSelectionEnd) + "§r" + textField.value().substring(textSelectionEnd);
                // EditBoxInvoker exposes the text field's line check, used to test the candidate
                // string before it is applied.
                if (!((EditBoxInvoker) textField).invokeExceedsMaxLines(newString)) {
                    this.page.setValue(newString);
                }
            }
            else {
                // Without a selection the string is inserted at the cursor index and no §r is
                // added.
                String newString = this.page.getValue().substring(0, textField.cursor()) + string + this.page.getValue().substring(textField.cursor());
                if (!((EditBoxInvoker) textField).invokeExceedsMaxLines(newString)) {
                    this.page.setValue(newString);
                }
            }
        }
        else {  // no colors char addon for symbols
            if (textField.hasSelection()) {  // replace selection
                int textSelectionStart = textField.getSelected().beginIndex();
                int textSelectionEnd = textField.getSelected().endIndex();
                // Any other string replaces the selected text. Value "abc" with selection 1 to 2
                // and string "x" becomes "axc".
                String newString = textField.value().substring(0, textSelectionStart) + string + textField.value().substring(textSelectionEnd);
                if (!((EditBoxInvoker) textField).invokeExceedsMaxLines(newString)) {
                    this.page.setValue(newString);
                }
            }
            else {  // insert at cursor
                String newString = this.page.getValue().substring(0, textField.cursor()) + string + this.page.getValue().substring(textField.cursor());
                if (!((EditBoxInvoker) textField).invokeExceedsMaxLines(newString)) {
                    this.page.setValue(newString);
                }
            }
        }
    }

    /**
     * Registers the widget with the screen and records it in stendhalButtons so the next init can
     * remove it. It returns the registered button for the fields above.
     */
    public Button stendhalAddButtons(Button button) {
        Button stendhalButton = this.addRenderableWidget(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }

    /**
     * Group "color" or "symbol" also adds the button to the matching list for updateButtons; any
     * other group name only records it in stendhalButtons.
     */
    public Button stendhalAddButtons(Button button, String group) {
        Button stendhalButton = this.addRenderableWidget(button);
        stendhalButtons.add(stendhalButton);
        if (group.equals("color")) { stendhalColorButtons.add(stendhalButton); }
        if (group.equals("symbol")) { stendhalSymbolButtons.add(stendhalButton); }
        return stendhalButton;
    }

    /**
     * Rebuilds the symbol row for the current offset. A back arrow takes slot id when offset is
     * above 0. The first symbol always starts one slot later, then up to 14 symbols follow,
     * skipping the first offset entries. A forward arrow is added when more symbols remain. With
     * 30 symbols: offset 0 shows 0 to 13 and a forward arrow. Offset 14 shows both arrows and 14
     * to 27. Offset 28 shows 28 and 29 with only a back arrow.
     */
    public void initSymbolsButtons() {
        if (!stendhalSymbolButtons.isEmpty()) {
            for (Button button : stendhalSymbolButtons) {
                removeWidget(button);
            }
            stendhalSymbolButtons.clear();
        }

        int symbolsAmount = 14;
        if (offset > 0) {
            // The arrow callbacks move offset by 14 and reset id to 1 before rebuilding, so the
            // new row starts at the same slot.
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c◀§r"), button -> { offset -= 14; id = 1; initSymbolsButtons(); } )
                    .bounds(this.width / 2 - (176-22*id), 190, 20, 20).build(), "symbol");
        }

        int offsetCount = offset;
        id++;
        for (String symbol : StendhalUtils.symbolsList) {
            if (offsetCount > 0) { offsetCount--; }
            else if (symbolsAmount > 0) {
                int posX = this.width / 2 - (176-22*id);
                stendhalAddButtons(Button.builder(Component.nullToEmpty(symbol), button -> {
                            // Symbols are inserted straight into the text field rather than
                            // through insertChar, so no selection wrapping or line check from
                            // insertChar applies.
                            MultilineTextField textField = ((EditBoxWidgetAccessor) page).getEditBox();
                            textField.insertText(symbol);
                        }
                ).bounds(posX, 190, 20, 20).build(), "symbol");
                id++;
                symbolsAmount--;
            }
        }

        if (offset+14 < StendhalUtils.symbolsList.length) {
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c▶§r"), button -> { offset += 14; id = 1; initSymbolsButtons(); } )
                .bounds(this.width / 2 - (176-22*id), 190, 20, 20).build(), "symbol");
        }
    }

    /**
     * Sets both visible and active, so a hidden group also ignores clicks.
     */
    public void updateButtons() {
        for (Button button : stendhalColorButtons) {
            button.visible = !symbols;
            button.active = !symbols;
        }
        for (Button button : stendhalSymbolButtons) {
            button.visible = symbols;
            button.active = symbols;
        }
    }

    /**
     * Called every frame from extractRenderState. Each hovered button gets a tooltip at its
     * top-left corner. The single formatting, color and symbol buttons have no tooltip here.
     */
    public void checkButtonTooltips(GuiGraphicsExtractor context) {
        if (importBookButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.bookImport.tooltip"), importBookButton.getX(), importBookButton.getY());
        }
        if (exportBookButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.bookExport.tooltip"), exportBookButton.getX(), exportBookButton.getY());
        }
        if (clearBookButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.bookClear.tooltip"), clearBookButton.getX(), clearBookButton.getY());
        }
        if (copyBookButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.bookCopy.tooltip"), copyBookButton.getX(), copyBookButton.getY());
        }
        if (pasteBookButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.bookPaste.tooltip"), pasteBookButton.getX(), pasteBookButton.getY());
        }
        if (clearPageButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pageClear.tooltip"), clearPageButton.getX(), clearPageButton.getY());
        }
        if (copyPageButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pageCopy.tooltip"), copyPageButton.getX(), copyPageButton.getY());
        }
        if (pastePageButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pagePaste.tooltip"), pastePageButton.getX(), pastePageButton.getY());
        }
        if (addPageButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pageAdd.tooltip"), addPageButton.getX(), addPageButton.getY());
        }
        if (removePageButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pageRemove.tooltip"), removePageButton.getX(), removePageButton.getY());
        }
        if (pasteClipButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.pasteClipboard.tooltip"), pasteClipButton.getX(), pasteClipButton.getY());
        }
        if (charResetButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.charReset.tooltip"), charResetButton.getX(), charResetButton.getY());
        }
        if (charCleanAllButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.charCleanAll.tooltip"), charCleanAllButton.getX(), charCleanAllButton.getY());
        }
        if (switchButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.switchButton.tooltip"), switchButton.getX(), switchButton.getY());
        }
        if (symbolsMenuButton.isHovered()) {
            context.setTooltipForNextFrame(this.font, Component.nullToEmpty("Browse Unicodes..."), symbolsMenuButton.getX(), symbolsMenuButton.getY());
        }
    }
}
