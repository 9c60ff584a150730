/*
 * Adds a row of symbol buttons under the chat input and takes over the chat screen's key handling.
 * createButtons, run after init, builds the row from config: one page of symbols starting at
 * stendhalOffset, back and forward arrows that shift the offset by a page and rebuild, and a
 * button that opens the Symbols screen. Text passes between screens through the static
 * StendhalClipboard fields: the chat text is stashed before the Symbols screen opens, and a later
 * render pass writes the stashed text and any picked symbol back into the input, then empties
 * those fields. Clicking a symbol sets needChatFocus so that the next render hands focus back to
 * the input.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.SymbolsGUI;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalConfig;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.Objects;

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
	@Shadow
	protected EditBox input;
	@Shadow
	CommandSuggestions commandSuggestions;
	@Shadow
	protected String initial;
	@Shadow
	protected boolean isDraft;
	@Shadow
    @Final
    @Mutable
    private boolean closeOnSubmit;
	@Shadow
	private ChatComponent.DisplayMode displayMode;
	@Shadow
	private int historyPos;
	@Shadow
	private String historyBuffer;

	@Shadow
	public abstract void moveInHistory(int historyOffset);

	@Shadow
	public abstract void handleChatInput(String input, boolean addToHistory);

	protected ChatScreenMixin(Component title) {
		super(title);
	}

	/**
	 * Slot index for the next button's x position; createButtons sets it back to 1 when it
	 * finishes, so each rebuild starts numbering slots again from 1.
	 */
	public int id = 1;
	private final StendhalConfig config = StendhalConfig.getInstance();
	/**
	 * Count of symbols skipped before the first shown button; the arrow buttons change it by one
	 * page (symbolsAmount) at a time.
	 */
	public int stendhalOffset = 0;
	/**
	 * Holds every button createButtons added, so a rebuild can remove them and each render can
	 * clear their focus.
	 */
	ArrayList<Button> stendhalButtons = new ArrayList<>();
	/**
	 * Set by a symbol click and cleared by the next render, which moves focus back to the chat
	 * input.
	 */
	private boolean needChatFocus = false;
	public ChatScreenMixin(String originalChatText, int cursorPos) {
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
	 * Runs after vanilla init has added its own widgets and width and height are set, because the
	 * row's layout depends on them.
	 */
	@Inject(method = "init", at = @At("RETURN"))
	public void init(CallbackInfo ci) {
		createButtons();
	}

	@Inject(method = "resize", at = @At("RETURN"))
	public void resize(int width, int height, CallbackInfo ci) {
	}

	/**
	 * Runs at the end of every render pass, so focus fixes and clipboard handoffs take effect
	 * within one frame.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		// This keeps buttons from gaining focus, so pressing Enter after clicking one actually sends your chat message
		for (Button button : stendhalButtons) {
			button.setFocused(false);
		}
		// Set chat box focus manually for symbol buttons
		if (needChatFocus) {
			setFocused(input);
			input.setFocused(true);
			needChatFocus = false;
		}
		// Get data from Symbols screen
		if (!Objects.equals(StendhalClipboard.symbol, "")) {
			input.setValue(StendhalClipboard.chat + StendhalClipboard.symbol);
			StendhalClipboard.chat = "";
			StendhalClipboard.symbol = "";
		}
		else if (!Objects.equals(StendhalClipboard.chat, "") && Objects.equals(StendhalClipboard.symbol, "")) {
			input.setValue(StendhalClipboard.chat);
			StendhalClipboard.chat = "";
		}
	}

	/**
	 * Every branch sets a return value, and doing so on a cancellable callback skips the vanilla
	 * keyPressed body entirely, so this method decides the outcome of each key.
	 */
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	public void keyPressed(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
		// Command suggestions get the key first, before the draft, screen and send handling.
		if (this.commandSuggestions.keyPressed(keyEvent)) {
			cir.setReturnValue(true);
		} else if (this.isDraft && keyEvent.key() == 259) {
			this.input.setValue("");
			this.isDraft = false;
			cir.setReturnValue(true);
		} else if (super.keyPressed(keyEvent)) {
			cir.setReturnValue(true);
		} else if (keyEvent.isConfirmation()) {
			// If the suggestions reject the current input, the key is consumed and nothing is
			// sent.
			if (!this.commandSuggestions.hasAllowedInput()) {
				cir.setReturnValue(true);
			} else {
				// Sends the text and adds it to history; the input is cleared whether the screen
				// closes or stays open.
				this.handleChatInput(this.input.getValue(), true);
				if (this.closeOnSubmit) {
					this.input.setValue("");
					this.minecraft.gui.setScreen(null);
				} else {
					this.input.setValue("");
					this.minecraft.gui.hud.getChat().resetChatScroll();
				}
				cir.setReturnValue(true);
			}
		} else {
			// 264 and 265 step through history; 266 and 267 scroll by one line less than a page,
			// for example 19 lines when 20 fit. Any other key returns false, meaning not handled.
			switch (keyEvent.key()) {
				case 264:
					this.moveInHistory(1);
					break;
				case 265:
					this.moveInHistory(-1);
					break;
				case 266:
					this.minecraft.gui.hud.getChat().scrollChat(this.minecraft.gui.hud.getChat().getLinesPerPage() - 1);
					break;
				case 267:
					this.minecraft.gui.hud.getChat().scrollChat(-this.minecraft.gui.hud.getChat().getLinesPerPage() + 1);
					break;
				default:
					cir.setReturnValue(false);
					return;
			}
			cir.setReturnValue(true);
		}
	}

	/**
	 * Removes the previous buttons first, because init and each arrow click call this again and
	 * the old widgets would otherwise stay on screen.
	 */
	public void createButtons() {
		if (!stendhalButtons.isEmpty()) {
			for (Button button : stendhalButtons) {
				removeWidget(button);
			}
			stendhalButtons.clear();
		}

		// Create symbol buttons
		if (config.getValue("chatutils.symbols.toggle").equals("true")) {
			String[] symbols = StendhalUtils.symbolsList;

			int symbolsAmount;
			// An amount of "0" shows all symbols; any other value is parsed as a page size, and
			// text that is not a number makes Integer.parseInt throw.
			if (config.getValue("chatutils.symbols.amount").equals("0")) {
				symbolsAmount = symbols.length; //Length of symbols list
			} else {
				symbolsAmount = Integer.parseInt(config.getValue("chatutils.symbols.amount")); //Limit the number of buttons
			}

			// Row width is 12 px per button plus a 4 px gap on each side, for example 5 buttons
			// give 60 + 24 = 84. The row is right-aligned 54 px from the edge unless the position
			// is "center" or "left".
			int length = symbolsAmount * 12 + 4 * (symbolsAmount + 1);
			int offsetX = width - length - 54;
			if (config.getValue("chatutils.symbols.position").equals("center")) {
				offsetX = width/2 - length/2;
			}
			if (config.getValue("chatutils.symbols.position").equals("left")) {
				offsetX = 16;
			}

			int slotsLeft = symbolsAmount;
			// The back arrow appears only when the page is smaller than the list and the view has
			// moved past the first page; it takes slot 0 at offsetX.
			if (slotsLeft < symbols.length && stendhalOffset > 0) {
				Button button = addRenderableWidget(Button.builder(Component.nullToEmpty("§c◀§r"), (buttonWidget) -> {
					if (stendhalOffset > 0) {
						stendhalOffset -= symbolsAmount;
					}
					createButtons();
				}).bounds(offsetX, this.height - 26, 12, 12).build());
				stendhalButtons.add(button);
			}

			// Skips the first stendhalOffset symbols, then slotsLeft caps how many buttons are made. Slot
			// id sits at offsetX + 16 * id, so slot 0 is left for the back arrow.
			int offsetCount = stendhalOffset;
			for (String symbol : symbols) {
				if (offsetCount > 0) {
					offsetCount--;
					continue;
				}
				if (slotsLeft > 0) {
					int posX = offsetX + 16 * id;
					// Inserts at the cursor, then puts the cursor just past the inserted symbol.
					Button button = addRenderableWidget(Button.builder(Component.nullToEmpty(symbol), (buttonWidget) -> {
						int cursorPos = this.input.getCursorPosition();
						this.input.insertText(symbol);
						buttonWidget.setFocused(false);
						this.input.moveCursorTo(cursorPos + symbol.length(), false);
						needChatFocus = true;
					}).bounds(posX, this.height - 26, 12, 12).build());
					stendhalButtons.add(button);
					id++;
					slotsLeft--;
				}
			}

			// Last button in the bigger-than-limit list
			if (symbols.length != symbolsAmount && symbols.length != symbolsAmount + stendhalOffset && stendhalOffset + symbolsAmount < symbols.length) {
				Button button = addRenderableWidget(Button.builder(Component.nullToEmpty("§c▶§r"), (buttonWidget) -> {
					if (stendhalOffset < symbols.length) {
						stendhalOffset += symbolsAmount;
					}
					createButtons();
				}).bounds(offsetX + 16 * id, this.height - 26, 12, 12).build());
				stendhalButtons.add(button);
			}

			// The current screen and chat text are stashed so the Symbols screen can come back
			// here and the render pass can restore the input.
			Button symbolsMenuButton = addRenderableWidget(Button.builder(Component.nullToEmpty("§c↑§r"), (buttonWidget) -> {
                assert minecraft != null;
                StendhalClipboard.previousScreen = minecraft.gui.screen();
				StendhalClipboard.chat = input.getValue();
				minecraft.gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
			}).bounds(offsetX + (16 * id) + 16, this.height - 26, 12, 12).build());
			stendhalButtons.add(symbolsMenuButton);

			id = 1;
		}
	}
}
