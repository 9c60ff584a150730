// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final List<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    protected AbstractContainerMenu(int slots) {
        items = new ArrayList<>(Collections.nCopies(slots, ItemStack.EMPTY));
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    /** Puts a stack in a slot and tells every listener, as the game does when a slot changes. */
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        for (ContainerListener listener : List.copyOf(listeners)) {
            listener.slotChanged(this, slot, stack);
        }
    }

    public void addSlotListener(ContainerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSlotListener(ContainerListener listener) {
        listeners.remove(listener);
    }
}
