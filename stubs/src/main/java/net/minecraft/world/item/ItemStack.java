// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// A writable book's pages are kept on its stack.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private List<String> pages = List.of();

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Component getHoverName() {
        return Component.nullToEmpty(isEmpty() ? "" : item.getName());
    }

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = List.copyOf(pages);
    }
}
