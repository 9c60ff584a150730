// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// The signing screen is only opened and left here: signing itself is no job of the mod.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class BookSignScreen extends Screen {
    private final BookEditScreen bookEditScreen;

    public BookSignScreen(BookEditScreen bookEditScreen) {
        super(Component.translatable("book.signButton"));
        this.bookEditScreen = bookEditScreen;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose()).bounds(width / 2 + 2, 196, 98, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(bookEditScreen);
    }
}
