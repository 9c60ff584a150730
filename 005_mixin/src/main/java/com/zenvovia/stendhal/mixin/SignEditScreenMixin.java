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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injected into AbstractSignEditScreen. The init injection below cancels the original init, so
 * this class has to rebuild everything that init would have set up.
 */
@Mixin(AbstractSignEditScreen.class)
public abstract class SignEditScreenMixin extends Screen {
    @Shadow private TextFieldHelper f_243993_;
    @Final @Shadow private String[] f_244359_; // Each line(Array).
    @Shadow @Final private SignBlockEntity f_244140_; // The SignBlockEntity being rendered/edited.
    @Shadow private SignText f_276619_; // Sign Text.
    @Shadow private int f_244562_; // Which line you're editing.
    Button signCopyButton;
    Button signPasteButton;
    Button signSaveButton;
    Button signLoadButton;
    Button signClearButton;
    Button switchButton;
    Button symbolsMenuButton;

    // Shadowing SignEditScreen's Unique Methods
    @Shadow protected abstract void m_245712_();
    @Shadow protected abstract void m_276998_(String string); // Sets the text of the line being edited.

    protected SignEditScreenMixin(Component component) { super(component); } // Required Constructor. Shouldn't really do anything but needed to compile.

    // Buttons added by Stendhal, grouped for removal and visibility toggling.
    List<Button> stendhalButtons = new ArrayList<>();
    List<Button> stendhalColorButtons = new ArrayList<>();
    List<Button> stendhalSymbolButtons = new ArrayList<>();

    // Which button group is shown: symbols or colors.
    boolean symbols = true;

    // Misc Variables:
    int id = 1; // Slot index for positioning symbol buttons.

    /**
     * Index in StendhalUtils.symbolsList of the first symbol on the current page. It only changes
     * in steps of 14, so it stays a multiple of 14 and paging back lands exactly on 0.
     */
    int offset = 0;
    int selectionPos = 0;

    /**
     * Cancelled at the end, so the original init body never runs. The done button and the text
     * field helper are recreated here for that reason.
     */
    @Inject(method = "init", at = @At(value = "HEAD"), cancellable = true)
    public void init(CallbackInfo ci) {
        // Clear the lists since buttons are recreated. Also runs when changing the size of the GUI so useful for rescaling buttons.
        for (Button button: stendhalButtons) this.m_169411_(button); //Remove all the Stendhal Buttons from the screen before making the lists empty to prevent duplicate buttons.
        stendhalButtons.clear();
        for (Button button: stendhalColorButtons) this.m_169411_(button);
        stendhalColorButtons.clear();
        for (Button button: stendhalSymbolButtons) this.m_169411_(button);
        stendhalSymbolButtons.clear();

        // A symbol chosen on another screen is inserted once, then reset to "" so a later re-init
        // (for example a resize) does not insert it again.
        if (!Objects.equals(StendhalClipboard.symbol, "")) {
            this.f_243993_.m_95158_(StendhalClipboard.symbol);
            StendhalClipboard.symbol = "";
        }

        // A pending import replaces f_276619_ with white, non-glowing text and is then cleared, so
        // a re-init keeps later edits. getSignText() must hold at least four entries. Newlines are
        // stripped because each entry fills one sign line.
        if (StendhalSign.importSign != null) {
            Component[] text = {Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", ""))};
            this.f_276619_ = new SignText(text, text, DyeColor.WHITE, false);
            for (int i = 0; i < 4; i++) this.f_244359_[i] = text[i].getString(); // The shown and saved lines take the import too.
            StendhalSign.importSign = null;
        }

        // Centred 148-wide button. With a width of 400, x = 200 - 74 = 126, so it spans 126 to
        // 274.
        this.m_142416_(Button.m_253074_(Component.m_130674_("✘ §l"+CommonComponents.f_130655_.getString()), button -> this.m_245712_()).m_252987_(this.f_96543_ / 2 - 74, 241, 148, 20).m_253136_());

        // Recreate the text field helper since the original init is cancelled.
        this.f_243993_ = new TextFieldHelper(() -> this.f_244359_[this.f_244562_], this::m_276998_, TextFieldHelper.m_95153_(this.f_96541_), TextFieldHelper.m_95182_(this.f_96541_), (string) -> this.f_96541_.f_91062_.m_92895_(string) <= this.f_244140_.m_245123_()); // m_245123_ Returns the max width allowed for a line.
        this.f_243993_.m_169093_(selectionPos); // Set the cursor position.

        // Add the colors switch button
        this.switchButton = stendhalAddButtons(Button.m_253074_(Component.m_130674_("✘ §l" + CommonComponents.f_130655_.getString()),button -> {
            System.out.println("Switch pressed.");
        }).m_252987_(this.f_96543_ / 2 - 202, 175, 44, 20).m_253136_());

        // initSymbolsButtons advances id for every button it places. Without this reset, the row
        // would shift right on each re-init.
        id = 1; // Reset the ID
        initSymbolsButtons();

        // The clipboard is cleared first so that a copy always leaves exactly four entries. The
        // front or back text is chosen by m_277202_ for the local player.
        this.signCopyButton = stendhalAddButtons(Button.m_253074_(Component.m_237115_("stendhal.signCopy"), button -> {
            StendhalClipboard.sign.clear();
            Component[] lines;
            if (this.f_244140_.m_277202_(this.f_96541_.f_91074_)) lines = this.f_244140_.m_277142_().m_276945_(false); else lines = this.f_244140_.m_277159_().m_276945_(false);
            String[] texts = { lines[0].getString(), lines[1].getString(), lines[2].getString(), lines[3].getString() };
            StendhalClipboard.sign.addAll(Arrays.asList(texts));
            stendhal.log("info", StendhalClipboard.sign.toString());
        }).m_252987_(this.f_96543_ / 2 - 110, 197, 108, 20).m_253136_());

        // The clipboard must hold at least four entries. The new SignText reuses the two values
        // read from the current side's existing text and is written back to that same side.
        this.signPasteButton = stendhalAddButtons(Button.m_253074_(Component.m_237115_("stendhal.signPaste"), button -> {
            if (!StendhalClipboard.sign.isEmpty()) { // If the clipboard isn't empty
                Component[] lines = {Component.m_130674_(StendhalClipboard.sign.get(0)), Component.m_130674_(StendhalClipboard.sign.get(1)), Component.m_130674_(StendhalClipboard.sign.get(2)), Component.m_130674_(StendhalClipboard.sign.get(3))};
                // Update the editor's line strings.
                this.f_244359_[0] = StendhalClipboard.sign.get(0);
                this.f_244359_[1] = StendhalClipboard.sign.get(1);
                this.f_244359_[2] = StendhalClipboard.sign.get(2);
                this.f_244359_[3] = StendhalClipboard.sign.get(3);
                this.f_244562_ = 3; // Line back down to the bottom so its next to the done button

                //setMessages
                this.f_244140_.m_276956_(new SignText(lines, lines, this.f_244140_.m_277157_(this.f_244140_.m_277202_(this.f_96541_.f_91074_)).m_276773_(), this.f_244140_.m_277157_(this.f_244140_.m_277202_(this.f_96541_.f_91074_)).m_276843_()), this.f_244140_.m_277202_(this.f_96541_.f_91074_)); // Set the frontText or backText.
            }
            // Runs after the clipboard paste, so a pending import overwrites the pasted lines.
            // importSign is not cleared here; it stays set until the next init clears it.
            if (StendhalSign.importSign != null) { // If there's an imported sign, apply it.
                Component[] lines = {Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "")), Component.m_130674_(((Component) StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", ""))};
                // Update the editor's line strings.
                this.f_244359_[0] = ((Component) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "");
                this.f_244359_[1] = ((Component) StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "");
                this.f_244359_[2] = ((Component) StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "");
                this.f_244359_[3] = ((Component) StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", "");
                this.f_244562_ = 3; // Bring the editing line down to the bottom so its next to the done button.

                // setMessages
                this.f_244140_.m_276956_(new SignText(lines, lines, this.f_244140_.m_277157_(this.f_244140_.m_277202_(this.f_96541_.f_91074_)).m_276773_(), this.f_244140_.m_277157_(this.f_244140_.m_277202_(this.f_96541_.f_91074_)).m_276843_()), this.f_244140_.m_277202_(this.f_96541_.f_91074_)); // Set the frontText or backText.
            }
        }).m_252987_(this.f_96543_ / 2, 197, 108, 20).m_253136_());

        // Acts only when the clipboard already holds lines. It then replaces them with the four
        // lines of f_276619_ as plain text, before switching to ExportSignScreen.
        this.signSaveButton = stendhalAddButtons(Button.m_253074_(Component.m_237115_("stendhal.signSave"), button -> { if (!StendhalClipboard.sign.isEmpty()) { StendhalClipboard.previousScreen = this.f_96541_.f_91080_; Component[] lines = this.f_276619_.m_276945_(false); String[] texts = { lines[0].getString(), lines[1].getString(), lines[2].getString(), lines[3].getString() }; StendhalClipboard.sign.clear(); StendhalClipboard.sign.addAll(Arrays.asList(texts)); Minecraft.m_91087_().m_91152_(new ExportSignScreen(new ExportSignGUI())); } }).m_252987_(this.f_96543_ / 2 - 166, 219, 108, 20).m_253136_());
        this.signLoadButton = stendhalAddButtons(Button.m_253074_(Component.m_237115_("stendhal.signLoad"), button -> { StendhalClipboard.previousScreen = this.f_96541_.f_91080_; Minecraft.m_91087_().m_91152_(new ImportSignScreen(new ImportSignGUI())); }).m_252987_(this.f_96543_ / 2 - 56, 219, 108, 20).m_253136_());

        this.signClearButton = stendhalAddButtons(Button.m_253074_(Component.m_130674_("§c" + Component.m_237115_("stendhal.signClear").getString()), button -> {
            this.f_244359_[0] = "";
            this.f_244359_[1] = "";
            this.f_244359_[2] = "";
            this.f_244359_[3] = "";
            this.f_244562_ = 0; // Put the cursor at the top line again.
            // The empty SignText is written to the side chosen by m_277202_, matching the side
            // that copy and paste use.
            this.f_244140_.m_276956_(new SignText(), this.f_244140_.m_277202_(this.f_96541_.f_91074_));
        }).m_252987_(this.f_96543_ / 2 + 54, 219, 108, 20).m_253136_());

        updateButtons();
        ci.cancel();
    }

    /**
     * Injected at RETURN so the title and tooltips are drawn over everything the original render
     * drew.
     */
    @Inject(method = "render", at = @At(value = "RETURN"))
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        context.m_280653_(this.f_96547_, Component.m_130674_("§c❤ §f§lStendhal §r§fSign Editor §8" + StendhalUtils.version), this.f_96543_ / 2, 16, 0x000000);
        checkButtonTooltips(context);
    }

    @Inject(method = "keyPressed", at = @At(value = "HEAD"),cancellable = true)
    public void keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        if (keyCode == 32) cir.setReturnValue(true); //Consume the spacebar before the default key handling sees it.
    }

    public void updateButtons() { // Show either the symbol buttons or the color buttons.
        for (Button button: this.stendhalColorButtons) button.f_93624_ = !symbols;
        for (Button button: this.stendhalSymbolButtons) button.f_93624_ = symbols;
    }

    public Button stendhalAddButtons(Button button) {
        Button stendhalButton = this.m_142416_(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }

    /**
     * group must be "color" or "symbol" to join a toggle list. Any other string only adds the
     * button to stendhalButtons, and a null group throws.
     */
    public Button stendhalAddButtons(Button button, String group) {
        Button stendhalButton = this.m_142416_(button);
        stendhalButtons.add(stendhalButton);
        if (group.equals("color")) stendhalColorButtons.add(stendhalButton);
        if (group.equals("symbol")) stendhalSymbolButtons.add(stendhalButton);
        return stendhalButton;
    }

    /**
     * Lays out one page of up to 14 symbols at x = width/2 - 176 + 22*id. With a width of 400, the
     * back arrow (id 1) sits at 46 and the first symbol (id 2) at 68. After 14 symbols id is 16,
     * so the forward arrow sits at width/2 + 176 and the menu button 27 further right, at width/2
     * + 203.
     */
    public void initSymbolsButtons() {
        if (!stendhalSymbolButtons.isEmpty()) {
            for (Button button : stendhalSymbolButtons) this.m_169411_(button);
            stendhalSymbolButtons.clear();
        }
        int itemsRemaining = 14; // Amount of items you want to add
        if (offset > 0) { // If the offset isn't zero, we need a <- button
            stendhalAddButtons(Button.m_253074_(Component.m_130674_("§c◀§r"), button -> {
                offset -= 14;
                id = 1;
                initSymbolsButtons();
            }).m_252987_(this.f_96543_ / 2 - (176 - ((22) * id)), 175, 20, 20).m_253136_(), "symbol");
        }

        int offsetCount = offset;
        // The first symbol always takes id 2, whether or not a back arrow was added, so the symbol
        // positions are the same on every page.
        id++;
        for (String symbol: StendhalUtils.symbolsList) {
            // Skips the first offset symbols so the page starts at symbolsList[offset].
            if (offsetCount > 0) {
                offsetCount--;
            } else {
                if (itemsRemaining > 0) {
                    int posX = this.f_96543_ / 2 - (176 - ((22) * id)); // Keep getting the new position using the id increment.
                    // Each lambda captures its own symbol, so every button inserts only the symbol
                    // it shows.
                    stendhalAddButtons(Button.m_253074_(Component.m_130674_(symbol), button -> this.f_243993_.m_95158_(symbol)).m_252987_(posX, 175, 20, 20).m_253136_(), "symbol");
                    id++;
                    itemsRemaining--;
                }
            }
        }

        // In the symbol group, so paging replaces it along with the row.
        symbolsMenuButton = stendhalAddButtons(Button.m_253074_(Component.m_130674_("§c↑§r"), button -> {
            StendhalClipboard.previousScreen = this.f_96541_.f_91080_;
            Minecraft.m_91087_().m_91152_(new SymbolsScreen(new SymbolsGUI()));
        }).m_252987_(this.f_96543_ / 2 - (176 - ((22) * id)) + 22 + 5, 175, 20, 20).m_253136_(), "symbol");

        // For example, with 30 symbols an arrow appears at offset 0 (14 < 30) and offset 14 (28 <
        // 30), but not at offset 28 (42 >= 30).
        if (offset + 14 < StendhalUtils.symbolsList.length) { // Only add a -> button if more symbols remain.
            stendhalAddButtons(Button.m_253074_(Component.m_130674_("§c▶§r"), button -> {
                offset += 14;
                id = 1; // Needs to be reset/incremented when adding new items
                initSymbolsButtons();
            }).m_252987_(this.f_96543_ / 2 - (176 - ((22) * id)), 175, 20, 20).m_253136_(), "symbol");
        }
    }

    public void checkButtonTooltips(GuiGraphics context) {
        // Called every frame from render. Each tooltip is drawn at the hovered button's own x and
        // y.
        if (this.signClearButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_237115_("stendhal.signClear.tooltip"), this.signClearButton.m_252754_(), this.signClearButton.m_252907_());
        if (this.signCopyButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_237115_("stendhal.signCopy.tooltip"), this.signCopyButton.m_252754_(), this.signCopyButton.m_252907_());
        if (this.signPasteButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_237115_("stendhal.signPaste.tooltip"), this.signPasteButton.m_252754_(), this.signPasteButton.m_252907_());
        if (this.signSaveButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_237115_("stendhal.signSave.tooltip"), this.signSaveButton.m_252754_(), this.signSaveButton.m_252907_());
        if (this.signLoadButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_237115_("stendhal.signLoad.tooltip"), this.signLoadButton.m_252754_(), this.signLoadButton.m_252907_());
        if (symbolsMenuButton.m_274382_()) context.m_280557_(this.f_96547_, Component.m_130674_("Browse Unicodes..."), this.symbolsMenuButton.m_252754_(), this.symbolsMenuButton.m_252907_());
    }
}
