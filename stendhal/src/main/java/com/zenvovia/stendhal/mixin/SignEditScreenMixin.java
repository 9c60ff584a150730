/*
 * Replaces the vanilla sign editor's setup with one that adds a paged row of symbol buttons and
 * copy, paste, save, load and clear buttons, then draws a title and tooltips after the normal
 * render-state pass. Sign lines, a picked symbol and the screen to go back to are passed between
 * this screen and the export, import and symbols screens through static fields on
 * StendhalClipboard and StendhalSign. The replacement init removes earlier widgets, inserts any
 * pending symbol, and builds the symbol row with id reset to 1. It then adds the action buttons,
 * sets visibility through updateButtons and cancels the vanilla body. The paging arrows change
 * offset and id and rebuild only the symbol row.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.ExportSignGUI;
import com.zenvovia.stendhal.screens.ExportSignScreen;
import com.zenvovia.stendhal.screens.ImportSignGUI;
import com.zenvovia.stendhal.screens.ImportSignScreen;
import com.zenvovia.stendhal.screens.SymbolsGUI;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.stendhal;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalSign;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SignTextSlot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shadowed fields and methods bind to the target screen's private members, so writes to messages,
 * line or sign act on the live editor state.
 */
@Mixin(AbstractSignEditScreen.class)
public abstract class SignEditScreenMixin extends Screen {
    @Shadow private TextFieldHelper signField;
    @Shadow @Final private String[] messages;
    @Shadow @Final private SignBlockEntity sign;
    @Shadow private SignText.Mutable text;
    @Shadow private int line;
    @Shadow private long cursorBlinkStartTime;

    @Shadow protected abstract void onDone();
    @Shadow protected abstract void setMessage(String message);

    protected SignEditScreenMixin(Component title) {
        super(title);
    }

    /**
     * Every widget added through stendhalAddButtons lands here so init can remove it before adding
     * new ones; the color and symbol lists are subsets whose visibility updateButtons toggles.
     */
    List<Button> stendhalButtons = new ArrayList<>();
    List<Button> stendhalColorButtons = new ArrayList<>();
    List<Button> stendhalSymbolButtons = new ArrayList<>();

    Button signCopyButton;
    Button signPasteButton;
    Button signSaveButton;
    Button signLoadButton;
    Button signClearButton;
    Button switchButton;
    Button symbolsMenuButton;

    /**
     * True shows the symbol group and hides the color group.
     */
    boolean symbols = true;
    /**
     * Next free column slot in the symbol row; a slot's x is width/2 - (176 - 22*id), so with
     * width 400 and id 2 the button sits at 200 - 132 = 68.
     */
    int id = 1;
    /**
     * Index into StendhalUtils.symbolsList of the first symbol on the current page, moved in steps
     * of 14.
     */
    int offset = 0;
    int selectionPos = 0;

    /**
     * Injected at HEAD and cancelled at the end, so only this method sets up the screen, including
     * its own Done button and text-input start.
     */
    @Inject(method = "init", at = @At(value = "HEAD"), cancellable = true)
    public void init(CallbackInfo ci) {

        // Remove all buttons, just in case
        for(Button button : stendhalButtons) { removeWidget(button); }
        stendhalButtons.clear();

        for(Button button : stendhalColorButtons) { removeWidget(button); }
        stendhalColorButtons.clear();

        for(Button button : stendhalSymbolButtons) { removeWidget(button); }
        stendhalSymbolButtons.clear();

        // Add selected symbol
        if(!Objects.equals(StendhalClipboard.symbol, "")) {
            this.signField.insertText(StendhalClipboard.symbol);
            StendhalClipboard.symbol = "";
        }

        // Done sits at y 241, below both rows of action buttons.
        this.addRenderableWidget(Button.builder(Component.nullToEmpty("✘ §l" + CommonComponents.GUI_DONE.getString()), button -> this.onDone()).bounds(this.width / 2 - 74, 241, 148, 20).build());
        this.minecraft.textInputManager().startTextInput(this);
        // Restarts the cursor blink timer from the current time.
        this.cursorBlinkStartTime = Util.getMillis();

        // Must be reset before initSymbolsButtons, or each re-init would push the symbol row
        // further right.
        id = 1;

        initSymbolsButtons();

        signCopyButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signCopy"), button -> {
            // Copy replaces the clipboard with the lines of whichever side the player is facing.
            StendhalClipboard.sign.clear();

            Component[] text;

            if(isFrontFacing(minecraft.player)) {
                text = this.sign.getText(SignTextSlot.FRONT).getMessages(false).toArray(new Component[0]);
            } else {
                text = this.sign.getText(SignTextSlot.BACK).getMessages(false).toArray(new Component[0]);
            }

            // Only the first four messages are read, so the side's message list must hold at least
            // four entries.
            String[] string = {text[0].getString(), text[1].getString(), text[2].getString(), text[3].getString()};
            StendhalClipboard.sign.addAll(Arrays.asList(string));

            stendhal.log("info", StendhalClipboard.sign.toString());
        }).bounds(this.width / 2 - 110, 197, 108, 20).build());

        signPasteButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signPaste"), button -> {
            // An empty clipboard skips this block; a filled one overwrites both the editor strings
            // and the faced side, keeping that side's color and glow.
            if (!StendhalClipboard.sign.isEmpty()) {
                Component[] text = {Component.nullToEmpty(StendhalClipboard.sign.get(0)), Component.nullToEmpty(StendhalClipboard.sign.get(1)), Component.nullToEmpty(StendhalClipboard.sign.get(2)), Component.nullToEmpty(StendhalClipboard.sign.get(3))};

                this.messages[0] = StendhalClipboard.sign.get(0);
                this.messages[1] = StendhalClipboard.sign.get(1);
                this.messages[2] = StendhalClipboard.sign.get(2);
                this.messages[3] = StendhalClipboard.sign.get(3);
                // Puts the edit cursor on the last of the four lines after pasting.
                this.line = 3;

                if(isFrontFacing(minecraft.player)) {
                    // The same components are passed as both the raw and the filtered messages.
                    this.sign.setText(new SignText(List.of(text), List.of(text), this.sign.getText(SignTextSlot.FRONT).getColor(), this.sign.getText(SignTextSlot.FRONT).hasGlowingText()), SignTextSlot.FRONT);
                } else {
                    this.sign.setText(new SignText(List.of(text), List.of(text), this.sign.getText(SignTextSlot.BACK).getColor(), this.sign.getText(SignTextSlot.BACK).hasGlowingText()), SignTextSlot.BACK);
                }
            }

            // Runs after the clipboard block, so when both a clipboard and an imported sign exist,
            // the imported lines end up on the sign; newlines are stripped so each entry stays on
            // one line.
            if (StendhalSign.importSign != null) {
                Component[] text = {Component.nullToEmpty(StendhalSign.importSign.getSignText().get(0).getString().replace("\n", "")), Component.nullToEmpty(StendhalSign.importSign.getSignText().get(1).getString().replace("\n", "")), Component.nullToEmpty(StendhalSign.importSign.getSignText().get(2).getString().replace("\n", "")), Component.nullToEmpty(StendhalSign.importSign.getSignText().get(3).getString().replace("\n", ""))};

                this.messages[0] = StendhalSign.importSign.getSignText().get(0).getString().replace("\n", "");
                this.messages[1] = StendhalSign.importSign.getSignText().get(1).getString().replace("\n", "");
                this.messages[2] = StendhalSign.importSign.getSignText().get(2).getString().replace("\n", "");
                this.messages[3] = StendhalSign.importSign.getSignText().get(3).getString().replace("\n", "");
                this.line = 3;

                if(isFrontFacing(minecraft.player)) {
                    SignText existingText = this.sign.getText(SignTextSlot.FRONT);
                    this.sign.setText(new SignText(List.of(text), List.of(text), existingText.getColor(), existingText.hasGlowingText()), SignTextSlot.FRONT);
                } else {
                    SignText existingText = this.sign.getText(SignTextSlot.BACK);
                    this.sign.setText(new SignText(List.of(text), List.of(text), existingText.getColor(), existingText.hasGlowingText()), SignTextSlot.BACK);
                }
            }

        }).bounds(this.width / 2, 197, 108, 20).build());

        signSaveButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signSave"), button -> {

            stendhal.log("info", "Opening Sign Save " + StendhalClipboard.sign.isEmpty());

            // The current screen is stored in the shared clipboard state before the export screen
            // replaces it.
            StendhalClipboard.previousScreen = minecraft.gui.screen();
            // Saving also overwrites whatever Copy had put in the clipboard, since the export
            // screen is fed from the same list.
            StendhalClipboard.sign.clear();

            if(isFrontFacing(minecraft.player)) {
                List<Component> text = this.sign.getText(SignTextSlot.FRONT).getMessages(false);

                String[] string = {text.get(0).getString(), text.get(1).getString(), text.get(2).getString(), text.get(3).getString()};
                StendhalClipboard.sign.addAll(Arrays.asList(string));
            } else {
                List<Component> text = this.sign.getText(SignTextSlot.BACK).getMessages(false);

                String[] string = {text.get(0).getString(), text.get(1).getString(), text.get(2).getString(), text.get(3).getString()};
                StendhalClipboard.sign.addAll(Arrays.asList(string));
            }

            minecraft.gui.setScreen(new ExportSignScreen(new ExportSignGUI()));

        }).bounds(this.width / 2 - 166, 219, 108, 20).build());


        signLoadButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signLoad"), button -> {

            // Only records the return screen here; pasting an imported sign happens through the
            // paste button's importSign branch.
            StendhalClipboard.previousScreen = minecraft.gui.screen();
            minecraft.gui.setScreen(new ImportSignScreen(new ImportSignGUI()));

        }).bounds(this.width / 2 - 56, 219, 108, 20).build());

        // The label is prefixed with a red formatting code.
        signClearButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§c" + Component.translatable("stendhal.signClear").getString()), button -> {

            this.messages[0] = "";
            this.messages[1] = "";
            this.messages[2] = "";
            this.messages[3] = "";
            // Returns the cursor to the top line.
            this.line = 0;

            if(isFrontFacing(minecraft.player)) {
                // Unlike paste, clearing also resets the faced side to black text without glow.
                this.sign.setText(new SignText(Collections.nCopies(4, CommonComponents.EMPTY), Collections.nCopies(4, CommonComponents.EMPTY), DyeColor.BLACK, false), SignTextSlot.FRONT);
            } else {
                this.sign.setText(new SignText(Collections.nCopies(4, CommonComponents.EMPTY), Collections.nCopies(4, CommonComponents.EMPTY), DyeColor.BLACK, false), SignTextSlot.BACK);
            }

        }).bounds(this.width / 2 + 54, 219, 108, 20).build());

        // Must run after all buttons are built so the symbol and color groups get their
        // visibility.
        updateButtons();

        ci.cancel();
    }

    /**
     * Injected at RETURN so the title is added after the vanilla render state, at y 16 above the
     * sign.
     */
    @Inject(method = "extractRenderState", at = @At(value = "RETURN"))
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {

        context.centeredText(this.font, Component.nullToEmpty("§c❤ §f§lStendhal §r§fSign Editor §8" + StendhalUtils.version), this.width / 2, 16, 0);

        checkButtonTooltips(context);
    }

    @Inject(method = "keyPressed", at = @At(value = "HEAD"), cancellable = true)
    public void keyPressed(KeyEvent input, CallbackInfoReturnable<Boolean> cir) {

        // Consume key code 32 (space)
        if(input.input() == 32) {
            // Setting a return value in a cancellable HEAD injection cancels the vanilla handler,
            // so the key is reported as handled and does nothing in the editor.
            cir.setReturnValue(true);
        }
    }

    public void updateButtons() {
        for(Button button : stendhalColorButtons) {
            button.visible = !symbols;
        }
        for(Button button : stendhalSymbolButtons) {
            button.visible = symbols;
        }
    }

    public Button stendhalAddButtons(Button button) {
        Button stendhalButton = this.addRenderableWidget(button);
        this.stendhalButtons.add(stendhalButton);

        return stendhalButton;
    }

    /**
     * Any group other than "color" or "symbol" is only tracked in stendhalButtons and is never
     * toggled by updateButtons.
     */
    public Button stendhalAddButtons(Button button, String group) {
        Button stendhalButton = this.addRenderableWidget(button);
        this.stendhalButtons.add(stendhalButton);

        if(group.equals("color")) {
            this.stendhalColorButtons.add(stendhalButton);
        }

        if(group.equals("symbol")) {
            this.stendhalSymbolButtons.add(stendhalButton);
        }

        return stendhalButton;
    }

    public void initSymbolsButtons() {
        // Only symbol buttons are removed here, so paging rebuilds the row without touching the
        // action buttons.
        if(!this.stendhalSymbolButtons.isEmpty()) {
            for(Button button : this.stendhalSymbolButtons) {
                removeWidget(button);
            }
            this.stendhalSymbolButtons.clear();
        }

        // Page size; it must match the 14-step changes to offset in the arrows and the next-page
        // test below.
        int symbolsAmount = 14;
        int posX;

        if(offset > 0) {
            // A back arrow takes slot id (1 after a reset) only when an earlier page exists.
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c◀§r"), button -> {
                // Moving back a page also resets id so the rebuilt row starts at the left again.
                offset -= 14;
                id = 1;

                initSymbolsButtons();
            }).bounds(this.width / 2 - (176 - 22 * id), 175, 20, 20).build(), "symbol");
        }

        int offsetCount = offset;
        // id is advanced whether or not the back arrow was drawn, so the first symbol always sits
        // in slot 2 and slot 1 is left empty on the first page.
        id++;

        // Skips the first offset entries, then adds at most 14; with offset 14 and 30 symbols,
        // entries 14 to 27 fill slots 2 to 15 and id ends at 16.
        for(String symbol : StendhalUtils.symbolsList) {
            if(offsetCount > 0) {
                offsetCount--;
            } else {
                if(symbolsAmount > 0) {
                    posX = this.width / 2 - (176 - 22 * id);

                    stendhalAddButtons(Button.builder(Component.nullToEmpty(symbol), button -> {
                        // Each lambda captures its own symbol and inserts it at the sign field's
                        // cursor.
                        this.signField.insertText(symbol);
                    }).bounds(posX, 175, 20, 20).build(), "symbol");

                    id++;
                    symbolsAmount--;
                }
            }
        }

        symbolsMenuButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§c↑§r"), button -> {
            StendhalClipboard.previousScreen = this.minecraft.gui.screen();
            this.minecraft.gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
        }).bounds(this.width / 2 - (176 - 22 * id) + 22 + 5, 175, 20, 20).build(), "symbol");

        // A next arrow appears only if symbols remain after this page; with offset 14 and 30
        // symbols, 28 < 30 shows it.
        if(offset + 14 < StendhalUtils.symbolsList.length) {
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c▶§r"), button -> {
                offset += 14;
                id = 1;

                initSymbolsButtons();
            }).bounds(this.width / 2 - (176 - 22 * id), 175, 20, 20).build(), "symbol");
        }


    }

    /**
     * Tooltips are anchored at each hovered button's top-left corner; this relies on init having
     * assigned every one of these fields before rendering.
     */
    public void checkButtonTooltips(GuiGraphicsExtractor context) {
        if(this.signClearButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signClear.tooltip"), this.signClearButton.getX(), this.signClearButton.getY());}
        if(this.signCopyButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signCopy.tooltip"), this.signCopyButton.getX(), this.signCopyButton.getY());}
        if(this.signPasteButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signPaste.tooltip"), this.signPasteButton.getX(), this.signPasteButton.getY());}
        if(this.signSaveButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signSave.tooltip"), this.signSaveButton.getX(), this.signSaveButton.getY());}
        if(this.signLoadButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signLoad.tooltip"), this.signLoadButton.getX(), this.signLoadButton.getY());}

        if(this.symbolsMenuButton.isHovered()) { context.setTooltipForNextFrame(this.font, Component.nullToEmpty("Browse Unicodes..."), this.symbolsMenuButton.getX(), this.symbolsMenuButton.getY());}
    }

    @Unique
    private boolean isFrontFacing(LocalPlayer player) {
        // Decides which side copy, paste, save and clear act on.
        return sign.getSlotPlayerIsFacing(player) == SignTextSlot.FRONT;
    }


}
