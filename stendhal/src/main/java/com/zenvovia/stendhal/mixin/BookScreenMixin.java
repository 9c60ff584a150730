/*
 * Adds to the book viewing screen a page-jump field and button, a forward text search, and an
 * export button, draws a header line, and replaces the screen's own menu controls with a single
 * Done button. The shadowed bookAccess, currentPage, setPage and getNumPages let the injected
 * handlers read page text and move between pages. Export copies each page's text into
 * StendhalBook.tempBook and records the current screen in StendhalClipboard.previousScreen before
 * opening the export screen.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.ExportBookGUI;
import com.zenvovia.stendhal.screens.ExportBookScreen;
import com.zenvovia.stendhal.utils.Book;
import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BookViewScreen.class)
public abstract class BookScreenMixin extends Screen {
    @Shadow
    private BookViewScreen.BookAccess bookAccess;

    protected BookScreenMixin(Component title) {
        super(title);
    }

    @Shadow
    public abstract boolean setPage(int page);

    @Shadow
    protected abstract int getNumPages();

    @Shadow
    private int currentPage;

    /**
     * Injected at the head of init, so these widgets are added before the screen's own widgets.
     */
    @Inject(at = @At("HEAD"), method = "init")
    public void init(CallbackInfo ci) {
        assert minecraft != null;

        EditBox pageField = this.addRenderableWidget(new EditBox(this.font, 4, 24, 30, 20, Component.nullToEmpty("")));
        // Three characters allow page numbers up to 999.
        pageField.setMaxLength(3);
        pageField.setValue("1");

        this.addRenderableWidget(Button.builder(Component.nullToEmpty("← " + Component.translatable("stendhal.goToPage").getString()), button -> {
            try {
                // This parse only rejects text that is not a number, and the handler then returns
                // without changing the page.
                Integer.parseInt(pageField.getValue());
            } catch (NumberFormatException | NullPointerException e) {
                return;
            }

            int pageNumber = Integer.parseInt(pageField.getValue());
            // Typed numbers count from 1, while setPage takes a zero-based index, so entering 3
            // shows index 2; 0 and numbers above the page count are ignored.
            if (pageNumber != 0 && pageNumber <= this.getNumPages()) {
                this.setPage(pageNumber - 1);
            }
        }).bounds(38, 24, 100, 20).build());

        EditBox searchField = this.addRenderableWidget(new EditBox(this.font, 4, 56, 134, 20, Component.nullToEmpty("")));

        this.addRenderableWidget(Button.builder(Component.translatable("stendhal.searchTerms"), button -> {
            List<String> pages = new ArrayList<>();
            String terms = searchField.getValue();

            for (int i = 0; i <= this.getNumPages(); i++) {
                pages.add(bookAccess.getPage(i).getString());
            }

            // The search starts on the page after the current one and compares lower-cased text,
            // so repeated presses step forward through later matches; with no later match the page
            // stays as it is.
            for (int i = currentPage+1; i < pages.size(); i++) {
                if (pages.get(i).toLowerCase().contains(terms.toLowerCase())) {
                    this.setPage(i);
                    break;
                }
            }
        }).bounds(4, 80, 134, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("stendhal.bookExport"), button -> {
            // Saved so the export screen has a screen to return to.
            StendhalClipboard.previousScreen = minecraft.gui.screen();
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < this.getNumPages(); i++) {
                pages.add(bookAccess.getPage(i).getString());
            }

            // Only the page texts are carried over; title and author are empty.
            StendhalBook.tempBook = new Book(Component.nullToEmpty(""), Component.nullToEmpty(""), pages);
            minecraft.gui.setScreen(new ExportBookScreen(new ExportBookGUI()));
        }).bounds(4, 112, 134, 20).build());
    }

    @Inject(at = @At("RETURN"), method = "extractRenderState")
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Runs after the screen has drawn, so the header sits over it; the § codes set the colours
        // and bold style.
        graphics.text(this.font, Component.nullToEmpty("§c❤ §f§lStendhal §r§fSigned Book Tools §8" + StendhalUtils.version), 7, 4, 0, true);
    }

    @Inject(at = @At("HEAD"), method = "createMenuControls", cancellable = true)
    private void createMenuControls(CallbackInfo ci) {
        // Cancelling at the head skips the original controls entirely, leaving only this Done
        // button, which closes the screen.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> minecraft.gui.setScreen(null))
                .bounds(width / 2 - 100, 218, 200, 20)
                .build());
        ci.cancel();
    }
}
