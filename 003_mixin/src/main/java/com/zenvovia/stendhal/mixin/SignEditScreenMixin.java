/*
 * Extends the sign editing screen with a Stendhal toolbar. The init injection cancels the screen's
 * own init and rebuilds the screen: it clears earlier Stendhal buttons, recreates the done button
 * and the text field helper, and adds a paged row of symbol buttons plus copy, paste, save, load
 * and clear buttons. These buttons share state through the static fields of StendhalClipboard and
 * StendhalSign. Copy and save fill StendhalClipboard.sign, paste reads it or
 * StendhalSign.importSign, and save, load and the symbols menu store previousScreen before opening
 * another screen. Render adds a title and tooltips, and keyPressed swallows the space key.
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

import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3728;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7743;
import net.minecraft.class_8242;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7743.class)
public abstract class SignEditScreenMixin extends class_437 {

    /**
     * Helper that inserts text into the current line; init replaces it with a new instance each
     * time.
     */
    @Shadow private class_3728 field_40429;
    /**
     * The four line strings being edited, indexed by field_40428; paste and clear overwrite all
     * four entries.
     */
    @Final @Shadow private String[] field_40425;
    @Shadow @Final private class_2625 field_40424;
    @Shadow private class_8242 field_43362;
    /**
     * Index of the line being edited; paste sets it to 3 (the last line) and clear sets it to 0.
     */
    @Shadow private int field_40428;
    class_4185 signCopyButton;
    class_4185 signPasteButton;
    class_4185 signSaveButton;
    class_4185 signLoadButton;
    class_4185 signClearButton;

    class_4185 switchButton;
    class_4185 symbolsMenuButton;

    @Shadow protected abstract void method_45662();

    @Shadow protected abstract void method_49913(String p0);

    protected SignEditScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Every button added through stendhalAddButtons, so that a later init can remove them all from
     * the screen before adding them again.
     */
    List<class_4185> stendhalButtons = new ArrayList<>();
    /**
     * Subsets of stendhalButtons whose visibility updateButtons sets in opposite directions.
     */
    List<class_4185> stendhalColorButtons = new ArrayList<>();
    List<class_4185> stendhalSymbolButtons = new ArrayList<>();

    /**
     * Chooses which group updateButtons shows: true shows symbol buttons and hides color buttons.
     */
    boolean symbols = true;

    /**
     * Slot counter for the symbol row; each slot's x is width/2 - (176 - 22 * id), so each step
     * moves 22 px to the right.
     */
    int id = 1;
    /**
     * Index of the first symbol shown on the current page, moved in steps of 14 by the arrow
     * buttons.
     */
    int offset = 0;

    int selectionPos = 0;

    /**
     * Because init is cancelled at the end, the screen's own init never runs, and every widget the
     * screen needs must be created here.
     */
    @Inject(at = @At("HEAD"), method = "init", cancellable = true)
    public void init(CallbackInfo info) {

        // init can run more than once on the same screen, so buttons from the previous pass are
        // removed before new ones are added.
        for (class_4185 button : stendhalButtons) {
            method_37066(button);
        }
        stendhalButtons.clear();
        for (class_4185 button : stendhalColorButtons) {
            method_37066(button);
        }
        stendhalColorButtons.clear();
        for (class_4185 button : stendhalSymbolButtons) {
            method_37066(button);
        }
        stendhalSymbolButtons.clear();

        // A symbol picked on another screen is inserted once into the existing helper, before the
        // helper is replaced below, and then cleared so it is not inserted again.
        if (!Objects.equals(StendhalClipboard.symbol, "")) {
            this.field_40429.method_16197(StendhalClipboard.symbol);
            StendhalClipboard.symbol = "";
        }

        // The done button is centred: width/2 - 74 with a width of 148.
        method_37063(class_4185.method_46430(class_2561.method_30163("\u2718 \u00a7l" + class_5244.field_24334.getString()), buttonWidget -> method_45662()).method_46434(this.field_22789 / 2 - 74, 241, 148, 20).method_46431());

        // The new helper reads and writes the current line through field_40425[field_40428] and
        // method_49913. It accepts an edit only if the rendered width of the text stays within
        // field_40424.method_45470().
        this.field_40429 = new class_3728(() -> field_40425[field_40428], this::method_49913, class_3728.method_27550(this.field_22787), class_3728.method_27561(this.field_22787), text -> this.field_22787.field_1772.method_1727(text) <= field_40424.method_45470());
        this.field_40429.method_35727(selectionPos);

        switchButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("\u2718 \u00a7l" + class_5244.field_24334.getString()), button -> System.out.println("Switch pressed.")).method_46434(this.field_22789 / 2 - 202, 175, 44, 20).method_46431());

        // Reset before layout so the back arrow takes slot 1 and the first symbol takes slot 2.
        id = 1;
        initSymbolsButtons();

        signCopyButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.signCopy"), button -> {
            StendhalClipboard.sign.clear();

            class_2561[] text;
            // Chooses which side's text to copy from the result of method_49834 for the current
            // player.
            if (field_40424.method_49834(this.field_22787.field_1724)) {
                text = field_40424.method_49853().method_49877(false);
            } else {
                text = field_40424.method_49854().method_49877(false);
            }
            // Only the first four lines are copied, matching the four-entry line array.
            String[] string = new String[]{text[0].getString(), text[1].getString(), text[2].getString(), text[3].getString()};

            StendhalClipboard.sign.addAll(Arrays.asList(string));
            stendhal.log("info", StendhalClipboard.sign.toString());
        }).method_46434(this.field_22789 / 2 - 110, 197, 108, 20).method_46431());

        // The two blocks below run independently. If both the clipboard and importSign hold text,
        // the imported text is applied second and replaces the clipboard text.
        signPasteButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.signPaste"), button -> {
            if (!StendhalClipboard.sign.isEmpty()) {
                // The same array is passed as both text arguments. The other two properties are
                // copied from the current side so that paste changes only the words.
                class_2561[] tempText = new class_2561[]{class_2561.method_30163(StendhalClipboard.sign.get(0)), class_2561.method_30163(StendhalClipboard.sign.get(1)), class_2561.method_30163(StendhalClipboard.sign.get(2)), class_2561.method_30163(StendhalClipboard.sign.get(3))};

                field_40425[0] = StendhalClipboard.sign.get(0);
                field_40425[1] = StendhalClipboard.sign.get(1);
                field_40425[2] = StendhalClipboard.sign.get(2);
                field_40425[3] = StendhalClipboard.sign.get(3);

                field_40428 = 3;
                this.field_40424.method_49840(new class_8242(tempText, tempText, this.field_40424.method_49843(this.field_40424.method_49834(this.field_22787.field_1724)).method_49872(), this.field_40424.method_49843(this.field_40424.method_49834(this.field_22787.field_1724)).method_49856()), this.field_40424.method_49834(this.field_22787.field_1724));
            }

            // importSign is not cleared here, so every later paste applies it again. Newlines are
            // removed so that each entry fits on one line.
            if (StendhalSign.importSign != null) {
                class_2561[] tempText = new class_2561[]{class_2561.method_30163(((class_2561) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "")), class_2561.method_30163(((class_2561) StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "")), class_2561.method_30163(((class_2561) StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "")), class_2561.method_30163(((class_2561) StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", ""))};

                field_40425[0] =  ((class_2561) StendhalSign.importSign.getSignText().get(0)).getString().replace("\n", "");
                field_40425[1] =  ((class_2561) StendhalSign.importSign.getSignText().get(1)).getString().replace("\n", "");
                field_40425[2] =  ((class_2561) StendhalSign.importSign.getSignText().get(2)).getString().replace("\n", "");
                field_40425[3] =  ((class_2561) StendhalSign.importSign.getSignText().get(3)).getString().replace("\n", "");

                field_40428 = 3;
                this.field_40424.method_49840(new class_8242(tempText, tempText, this.field_40424.method_49843(this.field_40424.method_49834(this.field_22787.field_1724)).method_49872(), this.field_40424.method_49843(this.field_40424.method_49834(this.field_22787.field_1724)).method_49856()), this.field_40424.method_49834(this.field_22787.field_1724));
            }
        }).method_46434(this.field_22789 / 2, 197, 108, 20).method_46431());

        // Save overwrites StendhalClipboard.sign, replacing anything Copy stored there. It
        // snapshots field_43362, the screen's text object, instead of the block's side.
        signSaveButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.signSave"), button -> {
            stendhal.log("info", "Opening Sign Save " + StendhalClipboard.sign.isEmpty());
            // The current screen is stored so that the export screen has a screen to return to.
            StendhalClipboard.previousScreen = field_22787.field_1755;
            StendhalClipboard.sign.clear();

            class_2561[] text = this.field_43362.method_49877(false);
            String[] string = new String[]{text[0].getString(), text[1].getString(), text[2].getString(), text[3].getString()};
            StendhalClipboard.sign.addAll(Arrays.asList(string));

            class_310.method_1551().method_1507(new ExportSignScreen(new ExportSignGUI()));
        }).method_46434(this.field_22789 / 2 - 166, 219, 108, 20).method_46431());

        signLoadButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_43471("stendhal.signLoad"), button -> {
            StendhalClipboard.previousScreen = field_22787.field_1755;
            class_310.method_1551().method_1507(new ImportSignScreen(new ImportSignGUI()));
        }).method_46434(this.field_22789 / 2 - 56, 219, 108, 20).method_46431());

        // Writes a new default class_8242 to the current side and empties the local lines, so the
        // block and the editor stay in step.
        signClearButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("\u00a7c" + class_2561.method_43471("stendhal.signClear").getString()), button -> {
            field_40425[0] = "";
            field_40425[1] = "";
            field_40425[2] = "";
            field_40425[3] = "";

            field_40428 = 0;
            this.field_40424.method_49840(new class_8242(), this.field_40424.method_49834(this.field_22787.field_1724));
        }).method_46434(this.field_22789 / 2 + 54, 219, 108, 20).method_46431());

        // Applies the symbols flag to the groups built above.
        updateButtons();

        // Cancelling the callback skips the rest of the injected init.
        info.cancel();
    }

    /**
     * Injected at RETURN so the title and tooltips are drawn over everything the screen draws.
     */
    @Inject(at = @At("RETURN"), method = "render")
    public void render(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo info) {
        // Title centred horizontally at y = 16.
        context.method_27534(this.field_22793, class_2561.method_30163("\u00a7c\u2764 \u00a7f\u00a7lStendhal \u00a7r\u00a7fSign Editor \u00a78" + StendhalUtils.version), this.field_22789 / 2, 16, 0);
        checkButtonTooltips(context);
    }

    // Consume the space key so it is not handled by the sign editor
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    public void keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> info) {
        // Setting a return value on this cancellable callback also ends keyPressed early; every
        // other key passes through to the screen.
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            info.setReturnValue(true);
        }
    }

    /**
     * Color and symbol buttons are never visible at the same time.
     */
    public void updateButtons() {
        for (class_4185 button : stendhalColorButtons) {
            button.field_22764 = !symbols;
        }
        for (class_4185 button : stendhalSymbolButtons) {
            button.field_22764 = symbols;
        }
    }

    /**
     * Buttons added without a group are removed on the next init but are not affected by
     * updateButtons.
     */
    public class_4185 stendhalAddButtons(class_4185 button) {
        class_4185 stendhalButton = method_37063(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }
    /**
     * A group other than "color" or "symbol" only adds the button to stendhalButtons.
     */
    public class_4185 stendhalAddButtons(class_4185 button, String group) {
        class_4185 stendhalButton = method_37063(button);
        stendhalButtons.add(stendhalButton);
        if (group.equals("color")) {stendhalColorButtons.add(stendhalButton);}
        if (group.equals("symbol")) {stendhalSymbolButtons.add(stendhalButton);}
        return stendhalButton;
    }

    /**
     * Builds one page of at most 14 symbols, between optional back and next arrows. Callers must
     * set id to 1 first, since every x position is derived from it.
     */
    public void initSymbolsButtons() {
        // Only the symbol group is cleared here, so a page change leaves the other toolbar buttons
        // in place.
        if (!stendhalSymbolButtons.isEmpty()) {
            for (class_4185 button : stendhalSymbolButtons) {
                method_37066(button);
            }
            stendhalSymbolButtons.clear();
        }

        int symbolsAmount = 14;

        // The back arrow appears only after the first page and takes slot 1.
        if (offset > 0) {
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("\u00a7c\u25c0\u00a7r"), button -> {
                offset -= 14;
                id = 1;
                initSymbolsButtons();
            }).method_46434(this.field_22789 / 2 - (176 - 22 * id), 175, 20, 20).method_46431(), "symbol");
        }

        // Trace: with offset 14, the first 14 symbols are skipped and symbols 15 to 28 are shown
        // in slots 2 to 15.
        int offsetCount = offset;
        id++;
        for (String symbol : StendhalUtils.symbolsList) {
            if (offsetCount > 0) {--offsetCount; continue;}
            if (symbolsAmount <= 0) {break;}
            int posX = this.field_22789 / 2 - (176 - 22 * id);
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163(symbol), button -> {
                field_40429.method_16197(symbol);
            }).method_46434(posX, 175, 20, 20).method_46431(), "symbol");
            ++id;
            --symbolsAmount;
        }

        // Placed one slot past the last symbol, plus a 5 px gap. Trace with a full page: id ends
        // at 16, so on a 400-px-wide screen the menu sits at 200 + 176 + 27 = 403.
        symbolsMenuButton = stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("\u00a7c\u2191\u00a7r"), button -> {
            StendhalClipboard.previousScreen = field_22787.field_1755;
            class_310.method_1551().method_1507(new SymbolsScreen(new SymbolsGUI()));
        }).method_46434(this.field_22789 / 2 - (176 - 22 * id) + 22 + 5, 175, 20, 20).method_46431(), "symbol");

        // The next arrow appears only while symbols remain after this page. It takes slot id, so
        // the menu button sits 27 px to its right.
        if (offset + 14 < StendhalUtils.symbolsList.length) {
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("\u00a7c\u25b6\u00a7r"), button -> {
                offset += 14;
                id = 1;
                initSymbolsButtons();
            }).method_46434(this.field_22789 / 2 - (176 - 22 * id), 175, 20, 20).method_46431(), "symbol");
        }
    }

    /**
     * Draws a tooltip at a button's position when method_49606 is true for it. It reads fields
     * that init assigns, so it depends on init having run. The switch and symbol buttons get no
     * tooltip.
     */
    public void checkButtonTooltips(class_332 context) {

        if (this.signClearButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.signClear.tooltip"), this.signClearButton.method_46426(), this.signClearButton.method_46427());
        }
        if (this.signCopyButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.signCopy.tooltip"), this.signCopyButton.method_46426(), this.signCopyButton.method_46427());
        }
        if (this.signPasteButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.signPaste.tooltip"), this.signPasteButton.method_46426(), this.signPasteButton.method_46427());
        }
        if (this.signSaveButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.signSave.tooltip"), this.signSaveButton.method_46426(), this.signSaveButton.method_46427());
        }
        if (this.signLoadButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_43471("stendhal.signLoad.tooltip"), this.signLoadButton.method_46426(), this.signLoadButton.method_46427());
        }
        if (this.symbolsMenuButton.method_49606()) {
            context.method_51438(this.field_22793, class_2561.method_30163("Browse Unicodes..."), this.symbolsMenuButton.method_46426(), this.symbolsMenuButton.method_46427());
        }
    }

}
