/*
 * Adds a paged row of symbol buttons along the bottom of the anvil screen that insert characters
 * into the item name box. A symbol click stores the current name, cursor position and symbol in
 * shared StendhalClipboard fields, then closes and reopens the screen. On the rebuild, subInit
 * splices the symbol into the saved name and raises needFocus. The next label pass then focuses
 * the box, puts the cursor after the symbol and clears those fields. Symbol clicks only act while
 * slot 0 holds an item, and the arrow buttons page through the list 14 at a time.
 */
package com.zenvovia.stendhal.mixin;

import com.zenvovia.stendhal.screens.SymbolsGUI;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.stendhal;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin extends ItemCombinerScreen<AnvilMenu> {

    public AnvilScreenMixin(AnvilMenu menu, Inventory inventory, Component title, Identifier menuResource) {
        super(menu, inventory, title, menuResource);
    }

    /**
     * Holds every widget this mixin added, so each rebuild can remove them first instead of
     * stacking duplicates.
     */
    List<Button> stendhalButtons = new ArrayList<>();
    /**
     * Column index for the next button, at x = width/2 - (198 - 22*id); with width 400 and id 2
     * that gives 200 - 154 = 46, and each next column sits 22 pixels further right.
     */
    public int id = 1;

    /**
     * Number of leading entries of symbolsList skipped by the current page; it only changes in
     * steps of 14.
     */
    public int offset = 0;
    /**
     * Set by subInit and consumed once by extractLabels, which runs after initialisation has
     * finished.
     */
    private boolean needFocus = false;
    private boolean isEditable = false;

    @Shadow
    private EditBox name;

    @Inject(method = "subInit", at = @At("TAIL"))
    public void subInit(CallbackInfo ci) {
        // Initialisation can run more than once for the same screen object, so old buttons are
        // dropped and the column counter restarts before the row is rebuilt.
        for (Button button : stendhalButtons) removeWidget(button);
        stendhalButtons.clear();
        id = 1;
        initSymbolsButtons();
        stendhal.log("info", "Text: "+ StendhalClipboard.anvil +" // Symbol: "+ StendhalClipboard.symbol);
        if (isEditable) {
            if (!Objects.equals(StendhalClipboard.anvil, "")) {
                // Splices the symbol in at the saved cursor position: name "Sword", anvilPos 2 and
                // symbol "★" give "Sw★ord".
                String text = StendhalClipboard.anvil.substring(0, StendhalClipboard.anvilPos) + StendhalClipboard.symbol + StendhalClipboard.anvil.substring(StendhalClipboard.anvilPos);
                name.insertText(text);
                needFocus = true;
            } else {
                // With no saved name, the box is only filled when a symbol is pending.
                if (!Objects.equals(StendhalClipboard.symbol, "")) {
                    stendhal.log("info", "Content empty");
                    name.setEditable(true);
                    name.setValue(StendhalClipboard.symbol);
                    needFocus = true;
                }
            }
        }
    }

    @Inject(method = "extractLabels", at = @At("TAIL"))
    public void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (needFocus) {
            name.setCanLoseFocus(true);
            name.setFocused(true);
            name.setEditable(true);
            this.setFocused(name);
            // Places the cursor just after the inserted symbol: position 2 plus length 1 gives 3.
            name.moveCursorTo(StendhalClipboard.anvilPos + StendhalClipboard.symbol.length(), false);
            needFocus = false;
            // Clearing the pending state stops a later reopen from inserting the same symbol
            // again.
            StendhalClipboard.symbol = "";
            StendhalClipboard.anvil = "";
            StendhalClipboard.anvilPos = 0;
        }
        graphics.text(font, Component.nullToEmpty("§c❤ §f§lStendhal §r§fAnvil Screen "+ "§8"+ StendhalUtils.version), 7, 4, 0, true);
    }

    @Inject(method = "slotChanged", at = @At("TAIL"))
    public void slotChanged(AbstractContainerMenu container, int slotIndex, ItemStack itemStack, CallbackInfo ci){
        // Symbol buttons only write into the name box while slot 0 holds an item.
        if(slotIndex == 0){
            // Only slot 0 decides this, so items placed in other slots leave symbol clicks enabled
            // or disabled as they were.
            isEditable = !itemStack.isEmpty();
        }
    }

    public Button stendhalAddButtons(Button button) {
        // Registers the button with the screen so it draws and takes clicks, and records it for
        // later removal.
        Button stendhalButton = this.addRenderableWidget(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }

    public void initSymbolsButtons() {
        if (!stendhalButtons.isEmpty()) {
            for (Button button : stendhalButtons) removeWidget(button);
            stendhalButtons.clear();
        }

        // Page size; it matches the step of 14 used by both arrows.
        int symbolsAmount = 14;

        // The back arrow appears only past the first page and takes column id, which is 1 after a
        // reset.
        if (offset > 0) {
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c◀§r"), clicked -> {
                        offset -= 14;
                        id = 1;
                        initSymbolsButtons();
                    })
                    .bounds(width / 2 - (198-22*id), height-25, 20, 20)
                    .build());
        }
        int offsetCount = offset;
        // Column 1 stays reserved for the back arrow even when it is absent, so symbols always
        // start at column 2.
        id++;
        for (String symbol : StendhalUtils.symbolsList) {
            // Skips the first offset symbols, then places at most symbolsAmount of the rest.
            if(offsetCount > 0){
                offsetCount--;
                continue;
            }
            if(symbolsAmount > 0){
                int posX = width / 2 - (198-22*id);
                stendhalAddButtons(Button.builder(Component.nullToEmpty(symbol), clicked -> {
                            if (isEditable) {
                                StendhalClipboard.anvil = name.getValue();
                                StendhalClipboard.anvilPos = name.getCursorPosition();
                                StendhalClipboard.symbol = symbol;
                                // Reopen the screen so subInit inserts the symbol into the name box
                                Screen current = minecraft.gui.screen();
                                minecraft.gui.setScreen(null);
                                minecraft.gui.setScreen(current);
                            }
                        })
                        .bounds(posX, height-25, 20, 20)
                        .build());
                id++;
                symbolsAmount--;
            }
        }

        Button stendhalButton = Button.builder(Component.nullToEmpty("§c↑§r"), clicked -> {
                    // The current screen and name state go into StendhalClipboard before switching
                    // to the symbols screen.
                    StendhalClipboard.previousScreen = minecraft.gui.screen();
                    StendhalClipboard.anvil = name.getValue();
                    StendhalClipboard.anvilPos = name.getCursorPosition();
                    minecraft.gui.setScreen(new SymbolsScreen(new SymbolsGUI()));
                })
                .bounds((width / 2) - (176-22*id+1)+5, height-25, 20, 20)
                .build();

        stendhalAddButtons(stendhalButton);

        //Move Right
        if (offset + 14 < StendhalUtils.symbolsList.length) {
            // Shown only while symbols remain beyond this page; e.g. with 30 symbols, offsets 0
            // and 14 show it, but offset 28 does not.
            stendhalAddButtons(Button.builder(Component.nullToEmpty("§c▶§r"), clicked -> {
                        offset += 14;
                        id = 1;
                        initSymbolsButtons();
                    })
                    .bounds(width / 2 - (198-22*id), height-25, 20, 20)
                    .build());
        }
    }
}
