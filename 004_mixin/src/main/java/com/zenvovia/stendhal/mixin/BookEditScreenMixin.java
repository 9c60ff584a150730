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

import net.minecraft.class_11385;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_473;
import net.minecraft.class_474;
import net.minecraft.class_5244;
import net.minecraft.class_7529;
import net.minecraft.class_7530;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * This mixin takes over the whole setup of class_473: init is cancelled at its head, so every
 * widget on this screen must be added here.
 */
@Mixin(class_473.class)
public abstract class BookEditScreenMixin extends class_437 {

    @Shadow @Final private List<String> field_17116;
    @Shadow private int field_2840;
    @Shadow private final class_11385 field_60464;
    @Shadow private class_7529 field_60462;
    @Shadow private class_2561 field_60461;
    @Shadow private class_474 field_2839;
    @Shadow private class_474 field_2843;

    @Shadow protected abstract int method_17046();
    @Shadow protected abstract void method_2437();
    @Shadow protected abstract void method_2444();
    @Shadow protected abstract void method_2407();
    @Shadow protected abstract void method_17047();
    @Shadow protected abstract void method_71537();
    @Shadow protected abstract class_2561 method_71540();
    @Shadow protected abstract void method_71538();

    protected BookEditScreenMixin(class_2561 title, class_11385 signingScreen) {
        super(title);
        this.field_60464 = signingScreen;
    }

    class_4185 importBookButton, exportBookButton, clearBookButton, copyBookButton, pasteBookButton, clearPageButton, copyPageButton, pastePageButton,
            addPageButton, removePageButton, pasteClipButton, charBoldButton, charItalicButton, charUnderlineButton, charStrikeButton, charObfuscatedButton,
            charResetButton, charCleanAllButton, switchButton, characterCount, symbolsMenuButton;

    List<class_4185> stendhalButtons = new ArrayList<>(), stendhalColorButtons = new ArrayList<>(), stendhalSymbolButtons = new ArrayList<>();
    boolean symbols = false;
    /**
     * id is a slot counter shared by the symbol row, the color row and the symbols menu button.
     * offset is the index of the first symbol shown, and it survives re-init, so the symbol page
     * the user was on is kept.
     */
    int id = 1, offset = 0;

    List<String> savedPages = new ArrayList<>();

    /**
     * Injected at HEAD and cancelled at the end, so the target's own init never runs.
     */
    @Inject(method = "init()V", at = @At("HEAD"), cancellable = true)
    public void init(CallbackInfo ci) {
        // This centres a 192-wide area; for a width of 480 it gives (480 - 192) / 2 = 144.
        int startX = (this.field_22789 - 192) / 2;
        int spacing = 2;
        int margin = 8;

        this.field_60462 = class_7529.method_71507()
                .method_71515(false)
                .method_71514(-16777216)
                .method_71516(-16777216)
                .method_71513(false)
                .method_71511(false)
                .method_71508((this.field_22789 - 114) / 2 - margin)
                .method_71512(28)
                .method_71509(this.field_22793, 122, 134, class_5244.field_39003);
        this.field_60462.method_44402(1024);
        this.field_60462.method_71506(14);
        // Every edit in the box is written back into field_17116 at field_2840. That is why text
        // inserted through the edit box below ends up in the page list.
        this.field_60462.method_44401(page -> this.field_17116.set(this.field_2840, page));
        this.method_37063(this.field_60462);
        this.method_71537();

        this.field_60461 = this.method_71540();
        this.field_2839 = (class_474)this.method_37063(new class_474(startX + 43, 159, false, button -> this.method_2437(), true));
        this.field_2843 = (class_474)this.method_37063(new class_474(startX + 116, 159, true, button -> this.method_2444(), true));

        // Access the edit box inside the widget through the accessor mixin
        EditBoxWidgetAccessor widgetAccessor = (EditBoxWidgetAccessor) field_60462;
        // The inner edit box is reached through the accessor, because the insert and selection
        // calls below are made on it.
        class_7530 editBoxAccessor = widgetAccessor.getEditBox();

        this.method_71538();

        // Delete and clear all Stendhal's buttons
        for (class_4185 button : stendhalButtons) {
            method_37066(button);
        }
        stendhalButtons.clear();

        // Delete and clear all Stendhal's Colored buttons
        for (class_4185 button : stendhalColorButtons) {
            method_37066(button);
        }
        stendhalColorButtons.clear();

        // Delete and clear all Stendhal's Symbol buttons
        for (class_4185 button : stendhalSymbolButtons) {
            method_37066(button);
        }
        stendhalSymbolButtons.clear();

        // Paste symbol
        if (!Objects.equals(StendhalClipboard.symbol, "")) {
            editBoxAccessor.method_44420(StendhalClipboard.symbol);
            StendhalClipboard.symbol = "";
        }

        // Import Book button
        importBookButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.bookImport"), button -> {
                StendhalClipboard.previousScreen = field_22787.field_1755;
                class_310.method_1551().method_1507(new ImportBookScreen(new ImportBookGUI()));
            }).method_46434(4, 16, 146, 20).method_46431()
        );
        // There is nothing to import while no books are stored.
        if (StendhalBook.getBooks().isEmpty()) { importBookButton.field_22763 = false; }

        // Export Book button
        exportBookButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.bookExport"), button -> {
                StendhalClipboard.previousScreen = field_22787.field_1755;
                StendhalBook.tempBook = new Book(class_2561.method_30163(""), class_2561.method_30163(""), field_17116);
                class_310.method_1551().method_1507(new ExportBookScreen(new ExportBookGUI()));
            }).method_46434(4, 40, 146, 20).method_46431()
        );

        // Import Book
        if (StendhalBook.importBook != null) {
            // Runs method_2437 once per current page before the list is cleared.
            for(int i = this.field_17116.size(); i > 0; i--) { this.method_2437(); }
            this.field_17116.clear();
            this.method_2444();

            // Pages go in one at a time through the edit box, so the change listener above stores
            // each one. method_2444 is called between pages, but not before the first.
            for (int i = 0; i < StendhalBook.importBook.getPages().size(); i++) {
                if (i > 0) { this.method_2444(); }
                String page = StendhalBook.importBook.getPages().get(i);
                this.field_17116.set(this.field_2840, "");
                editBoxAccessor.method_44420(page);
            }
            // The pending import is consumed here, so it is applied only on the first init after
            // it is set.
            StendhalBook.importBook = null;
        }

        // Clear Book button
        clearBookButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§4" + class_2561.method_43471("stendhal.bookClear").getString()), button -> {
                for(int i = this.field_17116.size(); i > 0; i--) { this.method_2437(); }
                this.field_17116.clear();
                this.method_2444();
            }).method_46434(4, 64, 146, 20).method_46431()
        );

        // Copy Book button
        copyBookButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.bookCopy"), button -> {
                StendhalBook.copyBook = new Book(class_2561.method_30163(""), class_2561.method_30163(""), field_17116);
                // After the book is stored in StendhalBook.copyBook, the screen is closed and
                // method_2407 runs.
                field_22787.method_1507((class_437)null);
                this.method_2407();
            }).method_46434(4, 88, 146, 20).method_46431()
        );

        // Paste Book button
        pasteBookButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.bookPaste"), button -> {
                // With nothing copied, a click does nothing. The button's disabled state is only
                // set during init, so it can stay enabled after a paste until the next init.
                if (StendhalBook.copyBook != null) {
                    // Purge current book, go back to the beginning
                    for(int i = 0; i < this.field_17116.size(); i++) { this.method_2444(); }
                    for(int i = this.field_17116.size(); i > 0; i--) {
                        this.field_17116.remove(this.field_2840);
                        this.method_2437();
                    }
                    this.method_17047();
                    this.method_2437();
                    this.method_2444();
                    this.field_17116.set(this.field_2840, "");

                    for (int copyid = 0; copyid < StendhalBook.copyBook.getPages().size(); copyid++) {
                        if (copyid > 0) { this.method_2444(); }
                        String bookPage = StendhalBook.copyBook.getPages().get(copyid);
                        // Each page goes through insertChar. A page whose result fails the
                        // max-lines check is dropped without notice.
                        insertChar(bookPage);
                    }
                    // Cleared, so one copied book is pasted only once.
                    StendhalBook.copyBook = null;
                }
            }).method_46434(4, 112, 146, 20).method_46431()
        );
        // disable the button when nothing to copy
        if (StendhalBook.copyBook == null) { pasteBookButton.field_22763 = false; }

        // Character count
        characterCount = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.bookPaste"), button -> {
            }).method_46434(this.field_22789 / 2 - 30, 160, 50, 20).method_46431()
        );
        // Used only as a label. Its text is replaced on every render with the character count, so
        // the label given above never shows.
        characterCount.field_22763 = false;

        // **** Right Side Buttons
        // Clear page button
        clearPageButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pageClear"), button -> this.field_17116.set(this.field_2840, "")).method_46434(this.field_22789 - 150, 16, 146, 20).method_46431());

        // Copy page button
        copyPageButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pageCopy"), button -> {
            // The page is kept in StendhalClipboard.content and also passed to
            // field_1774.method_1455.
            StendhalClipboard.content = this.field_17116.get(this.field_2840);
            this.field_22787.field_1774.method_1455(StendhalClipboard.content);}).method_46434(this.field_22789 - 150, 40, 146, 20).method_46431());

        // Paste page button
        pastePageButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pagePaste"), button -> {insertChar(StendhalClipboard.content);}).method_46434(this.field_22789 - 150, 64, 146, 20).method_46431());

        // Add page button
        addPageButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pageAdd"), button -> {
            // A blank page is inserted right after the current one, then method_2444 is called.
            this.field_17116.add(this.field_2840 + 1, "");
            this.method_2444();
        }).method_46434(this.field_22789 - 150, 88, 146, 20).method_46431());

        // Remove page button
        removePageButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pageRemove"), button -> {
            // With field_2840 at 0 and method_17046 returning 1, the page text is blanked instead
            // of removed. This keeps at least one entry in the list.
            if (this.field_2840 == 0 && this.method_17046() == 1) {
                this.field_17116.set(this.field_2840, "");
            }
            // Removing the page at the last index needs method_2437 afterwards, since field_2840
            // would otherwise point past the end of the list.
            if (this.field_2840 > 0 && this.field_2840 == this.method_17046() - 1) {
                this.field_17116.remove(this.field_2840);
                this.method_2437();
            }
            if (this.field_2840 < this.method_17046() - 1) {
                this.field_17116.remove(this.field_2840);
                this.method_2437();
                this.method_2444();
            }
        }).method_46434(this.field_22789 - 150, 112, 146, 20).method_46431());

        // Paste clipboard button
        pasteClipButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.pasteClipboard"), button -> insertChar(StendhalClipboard.content)).method_46434(this.field_22789 - 150, 136, 146, 20).method_46431());

        // Sign button
        this.method_37063(class_4185.method_46430(class_2561.method_30163("✉ §l" + class_2561.method_43471("book.signButton").getString()), button -> this.field_22787.method_1507(field_60464)).method_46434(this.field_22789 - 73, 160, 71, 20).method_46431());

        // Cancel button
        this.method_37063(class_4185.method_46430(class_2561.method_30163("✘ §l" + class_5244.field_24334.getString()), button -> {
            this.field_22787.method_1507(null);
            this.method_2407();
        }).method_46434(this.field_22789 - 150, 160, 71, 20).method_46431());

        // Bottom Buttons
        // Switch button
        switchButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("❤\uD83D\uDD25★ §l➜"), button -> {
                // The label always shows the icons of the group not on screen: symbol glyphs while
                // colors are shown, color squares while symbols are shown.
                symbols = !symbols;
                if (!symbols) {
                    switchButton.method_25355(class_2561.method_30163("❤\uD83D\uDD25★ §l➜"));
                }
                else {
                    switchButton.method_25355(class_2561.method_30163("§6⬛§c⬛§4⬛ §f§l➜"));
                }
                updateButtons();
            }).method_46434(this.field_22789 / 2 - 202, 190, 44, 20).method_46431()
        );
        // symbols survives re-init, so the label is set to match the group that updateButtons will
        // show.
        if (symbols) { switchButton.method_25355(class_2561.method_30163("§6⬛§c⬛§4⬛ §f§l➜")); }

        // Symbol Buttons
        id = 1;
        // First Page
        initSymbolsButtons();

        // The symbol row and the color row use the same slots at y 190: posX = width / 2 - (176 -
        // 22 * id). For a width of 480 and id 1 that is 240 - 154 = 86, and each later slot is 22
        // further right. Only one row is visible at a time.
        id = 1;
        // Colored Buttons
        for (String color : StendhalUtils.colorsList) {
            int posX = this.field_22789 / 2 - (176-22*id);
            // Each lambda captures its own color, so each button inserts its own code.
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163(color+"⬛"), button -> insertChar(color))
                    .method_46434(posX, 190, 20, 20).method_46431(), "color"
            );
            id++;
        }

        // Char Buttons
        charBoldButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§lB"), button -> insertChar("§l")).method_46434(this.field_22789 / 2 - 154, 212, 20, 20).method_46431());
        charItalicButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§oI"), button -> insertChar("§o")).method_46434(this.field_22789 / 2 - 132, 212, 20, 20).method_46431());
        charUnderlineButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§nU"), button -> insertChar("§n")).method_46434(this.field_22789 / 2 - 110, 212, 20, 20).method_46431());
        charStrikeButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§mS"), button -> insertChar("§m")).method_46434(this.field_22789 / 2 - 88, 212, 20, 20).method_46431());
        charObfuscatedButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§kO"), button -> insertChar("§k")).method_46434(this.field_22789 / 2 - 66, 212, 20, 20).method_46431());
        charResetButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.charReset"), button -> insertChar("§r")).method_46434(this.field_22789 / 2 - 44, 212, 108, 20).method_46431());
        charCleanAllButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.charCleanAll"), button -> {
                    // Strips every § followed by one letter or digit from the current page. For
                    // example, "§lHi§r" becomes "Hi".
                    StendhalClipboard.page = this.field_17116.get(this.field_2840).replaceAll("§[A-Za-z0-9]", "");
                    this.field_17116.set(this.field_2840, StendhalClipboard.page);

                    if (this.field_2840 < this.method_17046()-1) {
                        this.method_2444();
                        this.method_2437();
                    }
                    if (this.field_2840 == this.method_17046()-1) {
                        this.method_2444();
                        this.field_17116.remove(this.field_2840);
                        this.method_2437();
                    }
                }
            ).method_46434(this.field_22789 / 2 + 66, 212, 108, 20).method_46431()
        );

        // Symbols Menu Button
         symbolsMenuButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c↑§r"), button -> {
             StendhalClipboard.previousScreen = field_22787.field_1755;
             class_310.method_1551().method_1507(new SymbolsScreen(new SymbolsGUI()));
         }).method_46434(this.field_22789 / 2 - (176-22*id+1) + 5, 190, 20, 20).method_46431()
        );

        // Runs after both groups exist, so exactly one of them ends up visible.
        updateButtons();

        // Stops the target's own init from running after this one.
        ci.cancel();
    }

    // ***************************************************************************************************************

    @Inject(method = "render", at = @At("RETURN"))
    public void render(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        context.method_51439(this.field_22793, class_2561.method_30163("§c❤ §f§lStendhal §r§fBook Editor §8" + StendhalUtils.version), 7, 4, 0, true);
        int charCount = this.field_17116.get(this.field_2840).length();
        String countColor = "§2";
        if (charCount > 256) { countColor = "§c"; }
        // The count turns red above 256 characters on the current page.
        characterCount.method_25355(class_2561.method_30163(countColor + charCount + "§r/256"));
        checkButtonTooltips(context);
    }

    // ***************************************************************************************************************
    // ***************************************************************************************************************

    @Unique
    public void insertChar(String string) {
        EditBoxWidgetAccessor widgetAccessor = (EditBoxWidgetAccessor) field_60462;
        class_7530 editBoxAccessor = widgetAccessor.getEditBox();

        // With a format code and a selection, the code goes before the selection and "§r" after
        // it, so only the selected text is formatted. Without a selection the code is inserted at
        // the cursor with no "§r". Every path drops the edit without notice if the result fails
        // the max-lines check.
        if (string.contains("§")) {  // must add color reset char for easy editing
            if (editBoxAccessor.method_44435()) {
                int textSelectionStart = this.field_60462.method_44405().indexOf(editBoxAccessor.method_44436());
                int textSelectionEnd = textSelectionStart + editBoxAccessor.method_44436().length();
                // For example, with text "abc", "b" selected and "§l", the result is "a§lb§rc".
                String newString = String.valueOf(new StringBuilder(editBoxAccessor.method_44421().substring(0, textSelectionStart) + string + editBoxAccessor.method_44421().substring(textSelectionStart, textSelectionEnd) + "§r" + editBoxAccessor.method_44421().substring(textSelectionEnd)));
                if (!((EditBoxInvoker) editBoxAccessor).invokeExceedsMaxLines(newString)) {
                    this.field_60462.method_44400(newString);
                }
            }
            else {
                String newString = String.valueOf(new StringBuilder(this.field_60462.method_44405().substring(0, editBoxAccessor.method_44424()) + string + this.field_60462.method_44405().substring(editBoxAccessor.method_44424())));
                if (!((EditBoxInvoker) editBoxAccessor).invokeExceedsMaxLines(newString)) {
                    this.field_60462.method_44400(newString);
                }
            }
        }
        else {  // no colors char addon for symbols
            if (editBoxAccessor.method_44435()) {  // replace selection
                int textSelectionStart = this.field_60462.method_44405().indexOf(editBoxAccessor.method_44436());
                int textSelectionEnd = textSelectionStart + editBoxAccessor.method_44436().length();
                // The selection is replaced. For example, with "abc", "b" selected and "★", the
                // result is "a★c".
                String newString = String.valueOf(new StringBuilder(editBoxAccessor.method_44421().substring(0, textSelectionStart) + string + editBoxAccessor.method_44421().substring(textSelectionEnd)));
                if (!((EditBoxInvoker) editBoxAccessor).invokeExceedsMaxLines(newString)) {
                    this.field_60462.method_44400(newString);
                }
            }
            else {  // insert at cursor
                String newString = String.valueOf(new StringBuilder(this.field_60462.method_44405().substring(0, editBoxAccessor.method_44424()) + string + this.field_60462.method_44405().substring(editBoxAccessor.method_44424())));
                if (!((EditBoxInvoker) editBoxAccessor).invokeExceedsMaxLines(newString)) {
                    this.field_60462.method_44400(newString);
                }
            }
        }
    }

    /**
     * Every button added here is recorded in stendhalButtons so the next init can remove it.
     */
    public class_4185 stendhalAddButtons(class_4185 button) {
        class_4185 stendhalButton = this.method_37063(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }

    /**
     * Only "color" and "symbol" get a group list. Any other group name is tracked just in
     * stendhalButtons.
     */
    public class_4185 stendhalAddButtons(class_4185 button, String group) {
        class_4185 stendhalButton = this.method_37063(button);
        stendhalButtons.add(stendhalButton);
        if (group.equals("color")) { stendhalColorButtons.add(stendhalButton); }
        if (group.equals("symbol")) { stendhalSymbolButtons.add(stendhalButton); }
        return stendhalButton;
    }

    /**
     * Shows up to 14 symbols starting at offset, with a back arrow when offset > 0 and a forward
     * arrow when more symbols follow. The arrows change offset by 14, reset id and rebuild the
     * row. With 30 symbols the pages show 0 to 13, 14 to 27, and 28 to 29, and the last page has
     * no forward arrow.
     */
    public void initSymbolsButtons() {
        if (!stendhalSymbolButtons.isEmpty()) {
            for (class_4185 button : stendhalSymbolButtons) {
                method_37066(button);
            }
            stendhalSymbolButtons.clear();
        }

        int symbolsAmount = 14;
        // The back arrow is a "symbol" button, so it is hidden along with the symbols.
        if (offset > 0) {
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c◀§r"), button -> { offset -= 14; id = 1; initSymbolsButtons(); } )
                    .method_46434(this.field_22789 / 2 - (176-22*id), 190, 20, 20).method_46431(), "symbol");
        }

        int offsetCount = offset;
        // id advances whether or not a back arrow was placed, so the first symbol always lands in
        // slot 2 and slot 1 is either the arrow or empty.
        id++;
        for (String symbol : StendhalUtils.symbolsList) {
            // The first offset symbols are skipped.
            if (offsetCount > 0) { offsetCount--; }
            else if (symbolsAmount > 0) {
                int posX = this.field_22789 / 2 - (176-22*id);
                stendhalAddButtons(class_4185.method_46430(class_2561.method_30163(symbol), button -> {
                            EditBoxWidgetAccessor widgetAccessor = (EditBoxWidgetAccessor) field_60462;
                            class_7530 editBoxAccessor = widgetAccessor.getEditBox();
                            // Inserted straight into the edit box, not through insertChar, so its
                            // selection and max-lines handling does not apply here.
                            editBoxAccessor.method_44420(symbol);
                        }
                ).method_46434(posX, 190, 20, 20).method_46431(), "symbol");
                id++;
                symbolsAmount--;
            }
        }

        // The forward arrow takes the slot right after the last symbol placed.
        if (offset+14 < StendhalUtils.symbolsList.length) {
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c▶§r"), button -> { offset += 14; id = 1; initSymbolsButtons(); } )
                .method_46434(this.field_22789 / 2 - (176-22*id), 190, 20, 20).method_46431(), "symbol");
        }
    }

    /**
     * Color buttons and symbol buttons are toggled in opposite directions, so exactly one group is
     * visible and active at a time.
     */
    public void updateButtons() {
        for (class_4185 button : stendhalColorButtons) {
            button.field_22764 = !symbols;
            button.field_22763 = !symbols;
        }
        for (class_4185 button : stendhalSymbolButtons) {
            button.field_22764 = symbols;
            button.field_22763 = symbols;
        }
    }

    /**
     * This runs on every render and draws a tooltip at the position of whichever button is
     * hovered. Only the buttons listed here have tooltips.
     */
    public void checkButtonTooltips(class_332 context) {
        if (importBookButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.bookImport.tooltip"), importBookButton.method_46426(), importBookButton.method_46427());
        }
        if (exportBookButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.bookExport.tooltip"), exportBookButton.method_46426(), exportBookButton.method_46427());
        }
        if (clearBookButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.bookClear.tooltip"), clearBookButton.method_46426(), clearBookButton.method_46427());
        }
        if (copyBookButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.bookCopy.tooltip"), copyBookButton.method_46426(), copyBookButton.method_46427());
        }
        if (pasteBookButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.bookPaste.tooltip"), pasteBookButton.method_46426(), pasteBookButton.method_46427());
        }
        if (clearPageButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pageClear.tooltip"), clearPageButton.method_46426(), clearPageButton.method_46427());
        }
        if (copyPageButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pageCopy.tooltip"), copyPageButton.method_46426(), copyPageButton.method_46427());
        }
        if (pastePageButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pagePaste.tooltip"), pastePageButton.method_46426(), pastePageButton.method_46427());
        }
        if (addPageButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pageAdd.tooltip"), addPageButton.method_46426(), addPageButton.method_46427());
        }
        if (removePageButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pageRemove.tooltip"), removePageButton.method_46426(), removePageButton.method_46427());
        }
        if (pasteClipButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.pasteClipboard.tooltip"), pasteClipButton.method_46426(), pasteClipButton.method_46427());
        }
        if (charResetButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.charReset.tooltip"), charResetButton.method_46426(), charResetButton.method_46427());
        }
        if (charCleanAllButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.charCleanAll.tooltip"), charCleanAllButton.method_46426(), charCleanAllButton.method_46427());
        }
        if (switchButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.switchButton.tooltip"), switchButton.method_46426(), switchButton.method_46427());
        }
        if (symbolsMenuButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_30163("Browse Unicodes..."), symbolsMenuButton.method_46426(), symbolsMenuButton.method_46427());
        }
    }
}
