/*
 * Opens a BookEditScreen on a fresh writable book for each case and drives its buttons through
 * Game. It checks what the book holds after Cancel, what the export files hold and what the static
 * clipboards keep. write() must come before any helper, since it sets book and editor.
 * savedPages() closes the editor, so a case calls write() again before it goes on.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zenvovia.stendhal.screens.ImportBookScreen;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookSignScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The book editor with BookEditScreenMixin and its accessor mixins applied. */
class BookEditorTest {
    private Game game;
    private ItemStack book;
    private BookEditScreen editor;

    @BeforeEach
    void newGame() throws Exception {
        game = new Game();
    }

    private void write(String... pages) {
        // A new stack each time keeps pages saved by an earlier Cancel out of the next editor.
        book = new ItemStack(Items.WRITABLE_BOOK);
        book.setPages(Arrays.asList(pages));
        editor = game.open(new BookEditScreen(book));
    }

    /** Cancel closes the editor and stores the pages in the held book. */
    private List<String> savedPages() {
        game.run("click ✘ Cancel");
        assertNull(game.screen());
        return book.getPages();
    }

    private String print() {
        return game.run("print");
    }

    @Test
    void importReplacesThePagesWithAPickedBook() throws Exception {
        write("old");
        // With nothing saved yet, Import Book starts inactive.
        assertTrue(print().contains("\"Import Book\" at 4,16 (inactive)"));
        StendhalBook.exportBook(Component.literal("Saga"), Component.literal("Ann"), List.of("Alpha", "Beta"));
        StendhalBook.exportBook(Component.literal("Notes"), Component.literal("Ann"), List.of("n"));
        // Reopening rebuilds the buttons, so Import Book is usable now that two books are saved.
        write("old", "older", "oldest");
        // The search for "sag" lists Saga but not Notes.
        game.run("click Import Book", "type sag", "click Search");
        assertFalse(print().contains("\"Notes\""));
        game.run("click Saga");
        // Picking a book returns to the same editor object, and its three old pages give way to
        // the two imported ones.
        assertSame(editor, game.screen());
        assertEquals(List.of("Alpha", "Beta"), savedPages());

        write("old");
        // After Delete the import screen stays open and notes.stendhal no longer exists.
        game.run("click Import Book", "click Delete");
        assertInstanceOf(ImportBookScreen.class, game.screen());
        assertFalse(Files.exists(Game.saved("books", "notes.stendhal")));
    }

    @Test
    void exportSavesThePagesBeingWritten() throws Exception {
        write("one", "two");
        game.run("click Export Book", "type Diary", "click Done");
        assertSame(editor, game.screen());
        // Done returns to the same editor, and diary.stendhal holds the two pages that were being
        // written.
        assertEquals(2, JsonParser.parseString(Files.readString(Game.saved("books", "diary.stendhal"))).getAsJsonObject().getAsJsonArray("pages").size());
    }

    @Test
    void clearCopyAndPasteWholeBooks() {
        write("a", "b", "c");
        game.run("click Clear Book");
        // Clear Book leaves a single empty page, not none.
        assertEquals(List.of(""), savedPages());

        write("One", "Two");
        // Paste Book stays inactive until a book has been copied.
        assertTrue(print().contains("\"Paste Book\" at 4,112 (inactive)"));
        game.run("click Copy Book");
        // Copy Book closes the editor, and the held book keeps its pages.
        assertNull(game.screen());
        assertEquals(List.of("One", "Two"), book.getPages());

        write("old page", "another");
        game.run("click Paste Book");
        assertEquals(List.of("One", "Two"), savedPages());
        // A copied book is pasted once: copyBook is null afterwards.
        assertNull(StendhalBook.copyBook);
    }

    @Test
    void pageToolsClearCopyPasteAndAdd() {
        write("first", "second");
        // Copy Page puts the page into both StendhalClipboard.content and the system clipboard.
        game.run("click Copy Page");
        assertEquals("first", StendhalClipboard.content);
        assertEquals("first", game.minecraft.keyboardHandler.getClipboard());
        game.run("click Clear Page", "focus 1", "type x");
        // With "out" on the system clipboard, Paste Page adds "first" and Paste Clipboard adds
        // "out" after the typed "x", and Add Page puts a new page right after the current one.
        game.run("clipboard out", "click Paste Page", "click Paste Clipboard", "click Add Page", "focus 1", "type new");
        assertEquals(List.of("xfirstout", "new", "second"), savedPages(), "Paste Clipboard takes the system clipboard");
    }

    @Test
    void removePageOnTheFirstMiddleLastAndOnlyPage() {
        write("a", "b", "c");
        // Removing the first page shows "b" next, and x is typed at its end.
        game.run("click Remove Page", "focus 1", "type x");
        assertEquals(List.of("bx", "c"), savedPages(), "the view stays on the first page");
        write("a", "b", "c");
        game.run("click Next Page", "click Remove Page");
        assertEquals(List.of("a", "c"), savedPages());
        write("a", "b", "c");
        game.run("click Next Page", "click Next Page", "click Remove Page");
        assertEquals(List.of("a", "b"), savedPages());
        write("only");
        // Removing the only page leaves one empty page, so x becomes its whole text.
        game.run("click Remove Page", "focus 1", "type x");
        assertEquals(List.of("x"), savedPages());
    }

    @Test
    void formatCodesGoAtTheCursorOrAroundTheSelection() {
        write("abc", "last");
        // The selection indices count in the current text, codes included. Select 2 2 is empty, so
        // B puts §l at index 2. Select 0 1 wraps "a" in §o and §r. Select 0 0 puts §c at the
        // start. The page reads §c§oa§rb§lc.
        game.run("focus 1", "select 2 2", "click B");
        game.run("focus 1", "select 0 1", "click I");
        game.run("focus 1", "select 0 0", "click §c⬛");
        // The page text is the second quoted string on the MultiLineEditBox line of the print
        // output.
        assertEquals("§c§oa§rb§lc", print().lines().filter(l -> l.contains("MultiLineEditBox")).findFirst().orElseThrow().split("\"")[3]);
        StendhalClipboard.content = "★";
        // Indices 4 to 5 cover the "a" after §c§o, which Paste Page replaces with ★; Clean All
        // then strips every code, leaving ★bc.
        game.run("focus 1", "select 4 5", "click Paste Page");
        game.run("click Clean All");
        assertEquals("★bc", savedPages().get(0));

        // The selection's own place counts, not where its text first stands.
        write("the cat and the dog");
        game.run("focus 1", "select 12 15", "click B");
        assertEquals("the cat and §lthe§r dog", savedPages().get(0));
        write("the cat and the cat");
        StendhalClipboard.content = "dog";
        game.run("focus 1", "select 16 19", "click Paste Page");
        assertEquals("the cat and the dog", savedPages().get(0));

        write("one", "§lHi§r");
        // Clean All on page two strips §l and §r there and leaves page one alone.
        game.run("click Next Page", "click Clean All");
        assertEquals(List.of("one", "Hi"), savedPages());
        String[] full = new String[100];
        Arrays.fill(full, "p");
        full[99] = "§lHi";
        write(full);
        // The 99 Next Page clicks reach page 100, the last page of the full book, before Clean All
        // runs.
        game.run(Collections.nCopies(99, "click Next Page").toArray(String[]::new));
        game.run("click Clean All");
        assertEquals("Hi", savedPages().get(99), "the last page of a full book stays");
    }

    @Test
    void anInsertPastTheLineLimitIsRefused() {
        // Fourteen lines are treated here as a full page, so pasting a newline plus text must
        // leave the page unchanged.
        String fourteenLines = String.join("\n", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14");
        write(fourteenLines);
        StendhalClipboard.content = "\nmore";
        game.run("focus 1", "click Paste Page");
        assertEquals(fourteenLines, savedPages().get(0));
    }

    @Test
    void switchSwapsColoursForSymbolsWithPagingAndTheSymbolsMenu() {
        write("");
        // The symbol row exists from the start but is hidden and inactive until the switch.
        assertTrue(print().contains("\"★\" at 210,190 (hidden) (inactive)"), "the symbol row starts hidden");
        // After the switch ★ goes in, ▶ pages on, and ☢ from the next page follows; the colour
        // buttons are then hidden.
        game.run("click ❤🔥★ ➜", "focus 1", "click ★", "click ▶", "click ☢");
        assertTrue(print().contains("\"§0⬛\" at 166,190 (hidden) (inactive)"));
        game.run("click ↑");
        assertInstanceOf(SymbolsScreen.class, game.screen());
        // The menu pick ∞ is appended when the editor is built again, giving ★☢∞.
        game.run("click ∞");
        assertSame(editor, game.screen());
        assertEquals("★☢∞", savedPages().get(0));
    }

    @Test
    void countSignCancelTitleAndTooltips() {
        // Page one holds 257 characters, one over the 256 the counter shows; the count is printed
        // with §c when over the limit and with §2 at exactly 256.
        write("a".repeat(257), "b".repeat(256));
        String output = game.run("hover Import Book", "print");
        assertTrue(output.contains("\"§c257§r/256\""), output);
        assertTrue(output.contains("text: §c❤ §f§lStendhal §r§fBook Editor §8v1.0.0"), output);
        assertTrue(output.contains("tooltip: Replace the pages with a saved book"), output);
        assertTrue(game.run("click Next Page", "print").contains("\"§2256§r/256\""));

        game.run("click ✉ Sign");
        assertInstanceOf(BookSignScreen.class, game.screen());
        // Closing the sign screen returns to the same editor, with both pages kept.
        game.run("close");
        assertSame(editor, game.screen());
        assertEquals(2, savedPages().size());
    }
}
