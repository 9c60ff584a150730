// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.world.item;

public final class Items {
    public static final Item WRITABLE_BOOK = new Item("Book and Quill");
    public static final Item OAK_SIGN = new Item("Oak Sign");

    private Items() {
    }
}
