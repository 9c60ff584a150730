package com.zenvovia.stendhal.utils;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A book's title, author and pages, as the book screens hand them to StendhalBook.
 */
public class Book {
    private final Component title;
    private final Component author;
    private final List<String> pages;

    public Book(Component title, Component author, List<String> pages) {
        this.title = title;
        this.author = author;
        this.pages = pages;
    }

    public Component getTitle() {
        return title;
    }

    public List<String> getPages() {
        return pages;
    }
}
