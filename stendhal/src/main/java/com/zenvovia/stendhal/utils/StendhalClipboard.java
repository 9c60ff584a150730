package com.zenvovia.stendhal.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

/**
 * What the mod's screens hand to each other: the screen to go back to, the picked symbol, the copied sign lines and
 * the text being edited while the symbols menu is open.
 */
public class StendhalClipboard {
    public static Screen previousScreen;
    public static String symbol = "";
    public static List<String> sign = new ArrayList<>();
    public static String chat = "";
    public static String anvil = "";
    public static int anvilPos = 0;
    /** The page copied in the book editor. */
    public static String content = "";
    /** The book editor's page as Clean All left it. */
    public static String page = "";
}
