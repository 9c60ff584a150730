// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    private BookAccess bookAccess;
    private int currentPage;
    private PageButton forwardButton;
    private PageButton backButton;

    public BookViewScreen(BookAccess bookAccess) {
        super(CommonComponents.EMPTY);
        this.bookAccess = bookAccess;
    }

    @Override
    protected void init() {
        createMenuControls();
        createPageControlButtons();
    }

    protected void createMenuControls() {
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).bounds(width / 2 - 100, 196, 200, 20).build());
    }

    protected void createPageControlButtons() {
        int x = (width - 192) / 2;
        forwardButton = addRenderableWidget(new PageButton(x + 116, 159, true, button -> setPage(currentPage + 1), true));
        backButton = addRenderableWidget(new PageButton(x + 43, 159, false, button -> setPage(currentPage - 1), true));
        updateButtonVisibility();
    }

    public boolean setPage(int page) {
        int index = Math.max(0, Math.min(page, getNumPages() - 1));
        if (index != currentPage) {
            currentPage = index;
            updateButtonVisibility();
            return true;
        }
        return false;
    }

    protected int getNumPages() {
        return bookAccess.getPageCount();
    }

    private void updateButtonVisibility() {
        forwardButton.visible = currentPage < getNumPages() - 1;
        backButton.visible = currentPage > 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Unlike the game, which uses the translatable book.pageIndicator and wraps each page into
        // lines with the font, this stub draws fixed English text and the whole page as a single
        // text call.
        graphics.text(font, Component.literal("Page " + (currentPage + 1) + " of " + Math.max(getNumPages(), 1)), width / 2 + 40, 18, 0, false);
        graphics.text(font, bookAccess.getPage(currentPage), width / 2 - 56, 32, 0, false);
    }

    /** The pages of a signed book; an index out of range gives an empty page. */
    public record BookAccess(List<Component> pages) {
        public int getPageCount() {
            return pages.size();
        }

        public Component getPage(int page) {
            return page >= 0 && page < pages.size() ? pages.get(page) : CommonComponents.EMPTY;
        }
    }
}
