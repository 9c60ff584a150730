package com.zenvovia.stendhal.utils;

import com.zenvovia.stendhal.stendhal;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The saved books: one JSON file each under config/stendhal/books/, holding the title, author and pages.
 */
public class StendhalBook {
    /** The book the Export Book screen saves. */
    public static Book tempBook;
    /** The book picked in the Import Book screen, applied by the book editor on its next init. */
    public static Book importBook;
    /** The book copied in the book editor, pasted into the next one. */
    public static Book copyBook;

    private record SavedBook(String title, String author, List<String> pages) {
    }

    public static void exportBook(Component title, Component author, List<String> pages) {
        StendhalUtils.save("books", title.getString(), new SavedBook(title.getString(), author.getString(), pages));
        stendhal.log("info", "Book " + title.getString() + " exported");
    }

    /** Whether a book is saved under this file name, without its ".stendhal" ending. */
    public static boolean doesBookExists(String fileName) {
        return StendhalUtils.savedFile("books", fileName).exists();
    }

    public static List<Book> getBooks() {
        return StendhalUtils.loadAll("books", SavedBook.class).stream()
                .map(saved -> new Book(Component.nullToEmpty(saved.title()), Component.nullToEmpty(saved.author()), saved.pages()))
                .toList();
    }
}
