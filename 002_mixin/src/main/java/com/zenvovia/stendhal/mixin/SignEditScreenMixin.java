/*
 * Replaces the sign edit screen's init with one that adds copy, paste, save, load and clear
 * buttons and a paged row of symbol buttons. Because init cancels the vanilla body, it creates the
 * done button and signField itself after removing any buttons from an earlier run, and it inserts
 * a symbol picked on the Symbols screen. Sign lines pass as four strings through
 * StendhalClipboard.sign for copy, paste and export, and through StendhalSign.importSign for
 * imports. Buttons are tracked in group lists so updateButtons can show either the symbol group or
 * the color group. Each render adds a title and hover tooltips.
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
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractSignEditScreen.class)
public abstract class SignEditScreenMixin extends Screen {
	@Shadow
	private TextFieldHelper signField;
	@Final
	@Shadow
	private String[] messages;
	@Shadow
	@Final
	private SignBlockEntity sign;
	@Shadow
	private SignText text;
	@Shadow
	private int line;

	@Shadow
	protected abstract void onDone();

	@Shadow
	protected abstract void setMessage(String text);
	/**
	 * Kept as fields so checkButtonTooltips can test hovering; init must run before the first
	 * render or these are still null.
	 */
	Button signCopyButton, signPasteButton, signSaveButton, signLoadButton, signClearButton, switchButton, symbolsMenuButton;


	protected SignEditScreenMixin(Component title) {
		super(title);
	}

	/**
	 * Every button added through stendhalAddButtons; the color and symbol lists are subsets of it
	 * used for showing and hiding.
	 */
	List<Button> stendhalButtons = new ArrayList<>();
	List<Button> stendhalColorButtons = new ArrayList<>();
	List<Button> stendhalSymbolButtons = new ArrayList<>();
	/**
	 * True shows the symbol group and hides the color group; false does the reverse.
	 */
	boolean symbols = true;
	/**
	 * Slot index for the symbol row; offset is the index of the first symbol shown and moves in
	 * steps of 14.
	 */
	int id = 1;
	int offset = 0;
	/**
	 * Number of characters the cursor is moved after signField is recreated.
	 */
	int selectionPos = 0;
	@Inject(method = "init", at = @At("HEAD"), cancellable = true)
	public void init(CallbackInfo ci) {
		// Remove all existing buttons
		for (Button button : this.stendhalButtons) {
			this.removeWidget(button);
		}
		this.stendhalButtons.clear();
		for (Button button : this.stendhalColorButtons) {
			this.removeWidget(button);
		}
		this.stendhalColorButtons.clear();
		for (Button button : this.stendhalSymbolButtons) {
			this.removeWidget(button);
		}
		this.stendhalSymbolButtons.clear();

		// Insert the symbol picked on the Symbols screen
		if (!Objects.equals(StendhalClipboard.symbol, "")) {
			signField.insertText(StendhalClipboard.symbol);
			StendhalClipboard.symbol = "";
		}

		this.addRenderableWidget(Button.builder(Component.nullToEmpty("✘ §l" + CommonComponents.GUI_DONE.getString()), button -> this.onDone()).bounds(this.width / 2 - 74, 241, 148, 20).build());
		// The helper reads and writes the current line of messages through setMessage, uses the
		// system clipboard, and accepts an edit only when the text's rendered width fits the
		// sign's maximum line width.
		this.signField = new TextFieldHelper(() -> this.messages[this.line], this::setMessage, TextFieldHelper.createClipboardGetter(this.minecraft), TextFieldHelper.createClipboardSetter(this.minecraft), s -> {
			return this.minecraft.font.width(s) <= this.sign.getMaxTextLineWidth();
		});
		this.signField.moveBy(selectionPos, false, TextFieldHelper.CursorStep.CHARACTER);

		// Reset before building the symbol row so that its slot positions start from the first
		// slot.
		id = 1;
		initSymbolsButtons();

		// Replaces the clipboard contents with the four lines of whichever side the player faces,
		// as plain strings without styling.
		this.signCopyButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signCopy"),
				(buttonWidget) -> {
					StendhalClipboard.sign.clear();
					Component[] text;
					if (sign.isFacingFrontText(minecraft.player)) {
						text = sign.getFrontText().getMessages(false);
					} else {
						text = sign.getBackText().getMessages(false);
					}
					String[] string = new String[]{text[0].getString(), text[1].getString(), text[2].getString(), text[3].getString()};
					StendhalClipboard.sign.addAll(Arrays.asList(string));
					stendhal.log("info", StendhalClipboard.sign.toString());
				}).bounds(width / 2 - 110, 197, 108, 20).build());

		this.signPasteButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signPaste"),
				(buttonWidget) -> {
					// Expects four entries, reading indexes 0 to 3. Both message arrays of the new
					// SignText get the same lines, and the facing side's color and glow are kept.
					// If an import is also present, it runs second and its text wins.
					if (!StendhalClipboard.sign.isEmpty()) {
						Component[] text = new Component[]{Component.nullToEmpty(StendhalClipboard.sign.get(0)), Component.nullToEmpty(StendhalClipboard.sign.get(1)), Component.nullToEmpty(StendhalClipboard.sign.get(2)), Component.nullToEmpty(StendhalClipboard.sign.get(3))};
						messages[0] = StendhalClipboard.sign.get(0);
						messages[1] = StendhalClipboard.sign.get(1);
						messages[2] = StendhalClipboard.sign.get(2);
						messages[3] = StendhalClipboard.sign.get(3);
						line = 3;
						sign.setText(new SignText(text, text, sign.getText(sign.isFacingFrontText(minecraft.player)).getColor(), sign.getText(sign.isFacingFrontText(minecraft.player)).hasGlowingText()), sign.isFacingFrontText(minecraft.player));
					}
					if (StendhalSign.importSign != null) {
						// Newlines are removed from each imported line before it is written to
						// messages and to the sign.
						Component[] text = new Component[]{Component.nullToEmpty(((Component) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "")), Component.nullToEmpty(((Component)StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "")), Component.nullToEmpty(((Component)StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "")), Component.nullToEmpty(((Component)StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", ""))};
						messages[0] = ((Component) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "");
						messages[1] = ((Component)StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "");
						messages[2] = ((Component)StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "");
						messages[3] = ((Component)StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", "");
						line = 3;
						sign.setText(new SignText(text, text, sign.getText(sign.isFacingFrontText(minecraft.player)).getColor(), sign.getText(sign.isFacingFrontText(minecraft.player)).hasGlowingText()), sign.isFacingFrontText(minecraft.player));
					}
				}).bounds(width / 2, 197, 108, 20).build());

		// Copies the screen's own text rather than a facing side, and stores the current screen so
		// the export screen can return here.
		this.signSaveButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signSave"),
				(buttonWidget) -> {
					stendhal.log("info", "Opening Sign Save " + StendhalClipboard.sign.isEmpty());
					StendhalClipboard.previousScreen = minecraft.gui.screen();
					StendhalClipboard.sign.clear();
					Component[] text = this.text.getMessages(false);
					String[] string = new String[]{text[0].getString(), text[1].getString(), text[2].getString(), text[3].getString()};
					StendhalClipboard.sign.addAll(Arrays.asList(string));
					minecraft.gui.setScreen(new ExportSignScreen(new ExportSignGUI()));
				}).bounds(width / 2 - 166, 219, 108, 20).build());

		this.signLoadButton = stendhalAddButtons(Button.builder(Component.translatable("stendhal.signLoad"),
				(buttonWidget) -> {
					StendhalClipboard.previousScreen = minecraft.gui.screen();
					minecraft.gui.setScreen(new ImportSignScreen(new ImportSignGUI()));
				}).bounds(width / 2 - 56, 219, 108, 20).build());

		this.signClearButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§c" + Component.translatable("stendhal.signClear").getString()),
				(buttonWidget) -> {
					messages[0] = "";
					messages[1] = "";
					messages[2] = "";
					messages[3] = "";
					line = 0;
					sign.setText(new SignText(), sign.isFacingFrontText(minecraft.player));
				}).bounds(width / 2 + 54, 219, 108, 20).build());

		// Applies the current group visibility to the new buttons; cancelling then skips the
		// vanilla init body.
		updateButtons();
		ci.cancel();
	}

	@Inject(method = "extractRenderState", at = @At("RETURN"))
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		graphics.centeredText(this.font, Component.nullToEmpty("§c❤ §f§lStendhal §r§fSign Editor §8" + StendhalUtils.version), this.width / 2, 16, 0);
		checkButtonTooltips(graphics);
	}

	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	public void keyPressed(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
		// Input 32 is reported as handled and the rest of keyPressed is skipped; other keys go on
		// to vanilla handling.
		if (keyEvent.input() == 32) {
			cir.setReturnValue(true);
		}
	}

	public void updateButtons() {
		for (Button button : stendhalColorButtons) {
			button.visible = !symbols;
		}
		for (Button button : stendhalSymbolButtons) {
			button.visible = symbols;
		}
	}

	public Button stendhalAddButtons(Button button) {
		Button stendhalButton = this.addRenderableWidget(button);
		stendhalButtons.add(stendhalButton);
		return stendhalButton;
	}

	/**
	 * A group of "color" or "symbol" also adds the button to that list; any other group leaves it
	 * only in the general list.
	 */
	public Button stendhalAddButtons(Button button, String group) {
		Button stendhalButton = this.addRenderableWidget(button);
		stendhalButtons.add(stendhalButton);
		if (group.equals("color")) {
			stendhalColorButtons.add(stendhalButton);
		}
		if (group.equals("symbol")) {
			stendhalSymbolButtons.add(stendhalButton);
		}
		return stendhalButton;
	}

	/**
	 * Rebuilds only the symbol row, in pages of 14. Slot positions are width/2 - (176 - 22 * id),
	 * 22 px apart; for example, at width 400, slot 2 sits at 200 - 132 = 68. The back arrow uses
	 * the current slot, id is then advanced so the first symbol takes the next one, and after the
	 * loop the forward arrow takes the slot after the last symbol.
	 */
	public void initSymbolsButtons() {
		if (!stendhalSymbolButtons.isEmpty()) {
			for (Button button : stendhalSymbolButtons) {
				this.removeWidget(button);
			}
			stendhalSymbolButtons.clear();
		}
		int symbolsAmount = 14; //Limit the number of symbol buttons per page

		// Previous page button
		if (offset > 0) {
			// Page arrows reset id to 1 and rebuild, so the new page's layout starts from the
			// first slot again.
			stendhalAddButtons(Button.builder(Component.nullToEmpty("§c◀§r"), (buttonWidget) -> {
				offset -= 14;
				id = 1;
				initSymbolsButtons();
			}).bounds(this.width / 2 - (176 - (22 * id)), 175, 20, 20).build(), "symbol");
		}

		// Creating symbol buttons
		int offsetCount = offset;
		id++;
		for (String symbol : StendhalUtils.symbolsList) {
			if (offsetCount > 0) {
				offsetCount--;
				continue;
			}
			if (symbolsAmount > 0) {
				int posX = this.width / 2 - (176 - (22 * id));
				stendhalAddButtons(Button.builder(Component.nullToEmpty(symbol), (buttonWidget) -> {
					signField.insertText(symbol);
				}).bounds(posX, 175, 20, 20).build(), "symbol");
				id++;
				symbolsAmount--;
			}
		}

		// Symbols menu button, then the next page button
		this.symbolsMenuButton = stendhalAddButtons(Button.builder(Component.nullToEmpty("§c↑§r"), (buttonWidget) -> {
            StendhalClipboard.previousScreen = minecraft.gui.screen();
			minecraft.gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
		}).bounds(this.width / 2 - (176 - (22 * id)) + 22 + 5, 175, 20, 20).build(), "symbol");
		// Example: with 30 symbols, offset 14 gives 28 < 30, so a next page exists; offset 28
		// gives 42, so no arrow.
		if (offset + 14 < StendhalUtils.symbolsList.length) {
			stendhalAddButtons(Button.builder(Component.nullToEmpty("§c▶§r"), (buttonWidget) -> {
				offset += 14;
				id = 1;
				initSymbolsButtons();
			}).bounds(this.width / 2 - (176 - (22 * id)), 175, 20, 20).build(), "symbol");
		}
	}

	/**
	 * Each tooltip is anchored at its button's top-left corner while the pointer is over that
	 * button.
	 */
	public void checkButtonTooltips(GuiGraphicsExtractor context) {
		if (this.signClearButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signClear.tooltip"), signClearButton.getX(), signClearButton.getY());
		}
		if (this.signCopyButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signCopy.tooltip"), signCopyButton.getX(), signCopyButton.getY());
		}
		if (this.signPasteButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signPaste.tooltip"), signPasteButton.getX(), signPasteButton.getY());
		}
		if (this.signSaveButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signSave.tooltip"), signSaveButton.getX(), signSaveButton.getY());
		}
		if (this.signLoadButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.translatable("stendhal.signLoad.tooltip"), signLoadButton.getX(), signLoadButton.getY());
		}
		if (symbolsMenuButton.isHovered()) {
			context.setTooltipForNextFrame(this.font, Component.nullToEmpty("Browse Unicodes..."), symbolsMenuButton.getX(), symbolsMenuButton.getY());
		}
	}
}
