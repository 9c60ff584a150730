// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.screens.inventory;

public class LecternScreen extends BookViewScreen {
    public LecternScreen(BookViewScreen.BookAccess bookAccess) {
        super(bookAccess);
    }
}
