/*
 * Adds a row of symbol buttons beside the chat input, with paging arrows and a button that opens a
 * full symbols screen, and binds one shortcut key to chat history. The row's layout comes from
 * StendhalConfig, and createButtons rebuilds it from scratch on init and on every arrow press.
 * stendhalButtons tracks the widgets it added so a rebuild can remove them, stendhalOffset counts
 * the symbols skipped before the current page, and id counts slots during a build.
 * StendhalClipboard.chat and symbol carry the input text and a chosen symbol out to the symbols
 * screen and back, and the render hook writes them into the input and clears them.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.SymbolsGUI;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalConfig;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin extends Screen {

    @Shadow protected EditBox input;
    @Shadow CommandSuggestions commandSuggestions;
    @Shadow protected String initial;
    @Shadow protected boolean isDraft;
    @Mutable @Shadow @Final private boolean closeOnSubmit;
    @Shadow private ChatComponent.DisplayMode displayMode;
    @Shadow private int historyPos;
    @Shadow private String historyBuffer;

    @Shadow public abstract void moveInHistory(int i);

    @Shadow public abstract void handleChatInput(String comment, boolean addToHistory);

    @Shadow public abstract void insertText(String text, boolean overrideOld);

    protected ChatScreenMixin(Component title) {
        super(title);
    }

    /**
     * Slot counter used to place buttons 16 px apart; it starts at 1 so the first symbol sits one
     * slot right of offsetX, where the previous arrow goes, and createButtons resets it after each
     * build.
     */
    public int id = 1;
    private final StendhalConfig config = StendhalConfig.getInstance();
    /**
     * Changes by symbolsAmount per arrow press; with an amount of 5, the second page has an offset
     * of 5.
     */
    public int stendhalOffset = 0;
    ArrayList<Button> stendhalButtons = new ArrayList<>();
    /**
     * Set by a symbol click and cleared by the next render, which returns focus to the input.
     */
    private boolean needChatFocus = false;

    public ChatScreenMixin(String text, int cursorPos) {
        super(Component.translatable("chat_screen.title"));
        this.historyBuffer = "";
        this.historyPos = -1;
        this.displayMode = ChatComponent.DisplayMode.FOREGROUND;
        this.closeOnSubmit = closeOnSubmit;
        this.initial = initial;
        this.isDraft = isDraft;
        this.input.moveCursorTo(cursorPos, false);
    }

    /**
     * Injected at return, so the row is built after the chat screen's own init.
     */
    @Inject(at = @At("RETURN"), method = "init")
    public void init(CallbackInfo ci) {
        createButtons();
    }

    @Inject(at = @At("RETURN"), method = "resize")
    public void resize(int width, int height, CallbackInfo ci) {
    }

    @Inject(at = @At("TAIL"), method = "extractRenderState")
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Cleared each frame so a clicked symbol button does not keep focus away from the text
        // field.
        for (Button button : stendhalButtons) {
            button.setFocused(false);
        }
        if (needChatFocus) {
            this.setFocused(input);
            input.setFocused(true);
            needChatFocus = false;
        }
        // A symbol chosen on the symbols screen is appended to the saved chat text, and both
        // values are cleared so the text is applied only once.
        if (!Objects.equals(StendhalClipboard.symbol, "")) {
            input.setValue(StendhalClipboard.chat + StendhalClipboard.symbol);
            StendhalClipboard.chat = "";
            StendhalClipboard.symbol = "";
        } else
        if (!Objects.equals(StendhalClipboard.chat, "") && Objects.equals(StendhalClipboard.symbol, "")) {
            input.setValue(StendhalClipboard.chat);
            StendhalClipboard.chat = "";
        }
    }

    @Inject(at = @At("HEAD"), method = "keyPressed", cancellable = true)
    public void keyPressed(KeyEvent input, CallbackInfoReturnable<Boolean> cir) {
        // Every key press is logged at INFO level.
        Logger.getLogger("stendhal").log(Level.INFO,"Key short: " + input.shortcutKey());
        // This shortcut key steps back through the chat history
        if (input.shortcutKey() == 1073741906) {
            moveInHistory(-1);
            // Setting a return value on the cancellable callback stops the original keyPressed
            // from running.
            cir.setReturnValue(true);
        }
    }

    public void createButtons() {
        // Old buttons are removed first, otherwise each page change would stack a new row on the
        // previous one.
        if (!stendhalButtons.isEmpty()) {
            for (Button button : stendhalButtons) {
                removeWidget(button);
            }
            stendhalButtons.clear();
        }

        if (config.getValue("chatutils.symbols.toggle").equals("true")) {
            String[] symbols = StendhalUtils.symbolsList;
            int symbolsAmount;

            // "0" means every symbol on one page; any other value is parsed as an int and throws
            // if it is not numeric.
            if (config.getValue("chatutils.symbols.amount").equals("0")) {
                symbolsAmount = symbols.length;
            } else {
                symbolsAmount = Integer.parseInt(config.getValue("chatutils.symbols.amount"));
            }

            // Each button is 12 px wide with a 4 px gap on both sides of every button; for 5
            // symbols, 5*12 + 4*6 = 84.
            int length = (symbolsAmount * 12) + (4 * (symbolsAmount+1));

            // Right-aligned with a 54 px margin unless the position is "center" or "left"; with
            // width 400 and length 84 this gives 262, and centered gives 158.
            int offsetX = width - length - 54;

            if (config.getValue("chatutils.symbols.position").equals("center")) {
                offsetX = width / 2 - length / 2;
            }
            if (config.getValue("chatutils.symbols.position").equals("left")) {
                offsetX = 16;
            }

            // slotsLeft counts how many symbol slots are still free on this page.
            int slotsLeft = symbolsAmount;

            // Previous button
            if (slotsLeft < symbols.length && stendhalOffset > 0) {
                // Shown only when the symbols do not all fit on one page and the current page is
                // not the first.
                Button button = this.addRenderableWidget(Button.builder(Component.nullToEmpty("§c◀§r"), (buttonWidget) -> {
                    if (stendhalOffset > 0) {
                        // Steps back one page, then rebuilds the row.
                        stendhalOffset -= symbolsAmount;
                    }
                    createButtons();
                }).bounds(offsetX, height - 26, 12, 12).build());
                stendhalButtons.add(button);
            }

            // Symbols before the current page are skipped, and slotsLeft then caps the page; with
            // offset 10 and amount 5, symbols 10 to 14 are shown.
            int offsetCount = stendhalOffset;

            // Symbols
            for (String symbol : symbols) {
                if (offsetCount > 0) offsetCount--;
                else if (slotsLeft > 0) {
                    int posX = offsetX + (16 * id);
                    Button button = this.addRenderableWidget(Button.builder(Component.nullToEmpty(symbol), (buttonWidget) -> {
                        int cursorPos = input.getCursorPosition();
                        input.insertText(symbol);
                        buttonWidget.setFocused(false);
                        // Puts the cursor just after the inserted symbol; from position 4 with a
                        // one-character symbol it lands on 5.
                        input.moveCursorTo(cursorPos + symbol.length(), false);
                        needChatFocus = true;
                    }).bounds(posX, height - 26, 12, 12).build());
                    stendhalButtons.add(button);
                    id++;
                    slotsLeft--;
                }
            }

            // Next button
            if (!(symbols.length == symbolsAmount) && !(symbols.length == symbolsAmount+stendhalOffset)) {
                // Shown only when symbols remain after this page: with offset 10, amount 5 and 20
                // symbols, 15 < 20 adds the arrow at the slot after the last symbol.
                if (stendhalOffset + symbolsAmount < symbols.length) {
                    Button button = this.addRenderableWidget(Button.builder(Component.nullToEmpty("§c▶§r"), (buttonWidget) -> {
                        if (stendhalOffset < symbols.length) {
                            stendhalOffset += symbolsAmount;
                        }
                        createButtons();
                    }).bounds(offsetX + (16 * id), height - 26, 12, 12).build());
                    stendhalButtons.add(button);
                }
            }

            // Open symbols menu button
            Button symbolsMenuButton = this.addRenderableWidget(Button.builder(Component.nullToEmpty("§c↑§r"), (buttonWidget) -> {
                assert minecraft != null;
                StendhalClipboard.previousScreen = minecraft.gui.screen();
                // Saves the typed text so the render hook can restore it, plus any chosen symbol,
                // when chat comes back.
                StendhalClipboard.chat = input.getValue();
                minecraft.gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
            }).bounds(offsetX + (16 * id) + 16, height - 26, 12, 12).build());
            stendhalButtons.add(symbolsMenuButton);

            // Reset so the next build again starts at slot 1.
            id = 1;
        }
    }

}
