// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Edits the pages of a writable book; saveChanges stores them in the book.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BookEditScreen extends Screen {
    private final ItemStack book;
    private final List<String> pages;
    private int currentPage;
    private final BookSignScreen signScreen;
    private MultiLineEditBox page;
    private Component pageMsg = CommonComponents.EMPTY;
    private PageButton forwardButton;
    private PageButton backButton;

    public BookEditScreen(ItemStack book) {
        super(Component.translatable("book.edit.title"));
        this.book = book;
        this.pages = new ArrayList<>(book.getPages());
        if (pages.isEmpty()) {
            pages.add("");
        }
        this.signScreen = new BookSignScreen(this);
    }

    @Override
    protected void init() {
        page = addRenderableWidget(MultiLineEditBox.builder().setX((width - 114) / 2 - 8).setY(28).build(font, 122, 134, CommonComponents.EMPTY));
        page.setCharacterLimit(1024);
        page.setLineLimit(14);
        page.setValueListener(value -> pages.set(currentPage, value));
        updatePageContent();
        int x = (width - 192) / 2;
        backButton = addRenderableWidget(new PageButton(x + 43, 159, false, button -> pageBack(), true));
        forwardButton = addRenderableWidget(new PageButton(x + 116, 159, true, button -> pageForward(), true));
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
            minecraft.gui.setScreen(null);
            saveChanges();
        }).bounds(width / 2 + 2, 196, 98, 20).build());
        updateButtonVisibility();
    }

    @Override
    protected void setInitialFocus() {
        setFocused(page);
    }

    protected int getNumPages() {
        return pages.size();
    }

    protected void pageBack() {
        if (currentPage > 0) {
            currentPage--;
            updatePageContent();
        }
        updateButtonVisibility();
    }

    /** At the last page a page is appended first, up to 100 pages. */
    protected void pageForward() {
        if (currentPage < getNumPages() - 1) {
            currentPage++;
        } else {
            appendPageToBook();
            if (currentPage < getNumPages() - 1) {
                currentPage++;
            }
        }
        updatePageContent();
        updateButtonVisibility();
    }

    protected void saveChanges() {
        // Only writes the pages back into the held stack; the game's screen also sends the edited
        // pages to the server, which this stub does not.
        book.setPages(pages);
    }

    protected void appendPageToBook() {
        if (getNumPages() < 100) {
            pages.add("");
        }
    }

    protected void updatePageContent() {
        page.setValue(pages.get(currentPage));
        pageMsg = getPageNumberMessage();
    }

    protected Component getPageNumberMessage() {
        // The game builds this counter from the translatable key book.pageIndicator, while this
        // stub writes fixed English text, so it is never translated.
        return Component.literal("Page " + (currentPage + 1) + " of " + getNumPages());
    }

    protected void updateButtonVisibility() {
        backButton.visible = currentPage > 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(font, pageMsg, width / 2 + 20, 18, 0, false);
    }
}
