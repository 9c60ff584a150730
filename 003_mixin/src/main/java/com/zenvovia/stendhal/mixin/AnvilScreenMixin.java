/*
 * Adds a paged row of symbol buttons along the bottom of the injected screen and inserts a chosen
 * symbol into field_2821's text. A symbol click, allowed only while slot 0 holds a non-empty
 * stack, saves field_2821's text, cursor and the symbol in StendhalClipboard, then closes and
 * reopens the screen. The setup injection splices the symbol in and sets needFocus. The next
 * renderForeground pass then places the cursor and empties the clipboard. The ↑ button saves the
 * same state and opens SymbolsScreen instead.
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

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_471;
import net.minecraft.class_4894;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_471.class)
public abstract class AnvilScreenMixin extends class_4894<class_1706> {
    @Shadow private class_342 field_2821;

    public AnvilScreenMixin(class_1706 handler, class_1661 playerInventory, class_2561 title, class_2960 texture) {
        super(handler, playerInventory, title, texture);
    }

    /**
     * Holds every button this class added, so each rebuild can pass it to method_37066 before the
     * new row is made.
     */
    List<class_4185> stendhalButtons = new ArrayList<>();
    /**
     * Horizontal slot index used in the button x formula; initSymbolsButtons advances it, so it
     * must be reset to 1 before each rebuild.
     */
    public int id = 1;
    /**
     * Index in StendhalUtils.symbolsList of the first symbol shown; changed only in steps of 14.
     */
    public int offset = 0;
    private boolean needFocus = false;
    private boolean isEditable = false;

    @Inject(method = "setup", at = @At("TAIL"))
    public void setup(CallbackInfo ci){
        for (class_4185 button : stendhalButtons) {
            method_37066(button);
        }
        stendhalButtons.clear();
        // Without this reset the row would shift 22 pixels right per shown button on every setup.
        id = 1;
        initSymbolsButtons();
        stendhal.log("info", "Text: "+StendhalClipboard.anvil+" // Symbol: "+StendhalClipboard.symbol);
        if(isEditable){
            if(!Objects.equals(StendhalClipboard.anvil, "")){
                // Example: anvil "Sword", anvilPos 2, symbol "*" gives "Sw*ord".
                String text = StendhalClipboard.anvil.substring(0, StendhalClipboard.anvilPos) + StendhalClipboard.symbol + StendhalClipboard.anvil.substring(StendhalClipboard.anvilPos);
                field_2821.method_1867(text);
                needFocus = true;
            }
            else if(!Objects.equals(StendhalClipboard.symbol, "")){
                stendhal.log("info", "Content empty");
                field_2821.method_1888(true);
                field_2821.method_1852(StendhalClipboard.symbol);
                needFocus = true;
            }
        }
    }
    @Inject(method = "renderForeground", at = @At("TAIL"))
    public void renderForeground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci){
        // One-shot: runs on the first frame after setup spliced a symbol.
        if(needFocus) {
            field_2821.method_1856(true);
            field_2821.method_25365(true);
            field_2821.method_1888(true);
            method_25395(field_2821);
            // Cursor goes just past the inserted symbol, e.g. 2 + 1 = 3 in "Sw*ord".
            field_2821.method_1883(StendhalClipboard.anvilPos + StendhalClipboard.symbol.length(), false);
            needFocus = false;
            // Clearing here keeps a later reopen of the screen from inserting the same symbol
            // again.
            StendhalClipboard.symbol = "";
            StendhalClipboard.anvil = "";
            StendhalClipboard.anvilPos = 0;
        }
        context.method_51439(field_22793, class_2561.method_30163("§c❤ §f§lStendhal §r§fAnvil Screen §8"+StendhalUtils.version), 7, 4, 0, true);
    }
    @Inject(method = "onSlotUpdate", at = @At("TAIL"))
    public void onSlotUpdate(class_1703 handler, int slotId, class_1799 stack, CallbackInfo ci){
        // Updates from other slots leave isEditable unchanged.
        if(slotId==0){
            // Symbol buttons stay inactive while slot 0 is empty.
            isEditable = !stack.method_7960();
        }
    }

    /**
     * Registers the button through method_37063 and tracks the returned instance for later
     * removal.
     */
    public class_4185 stendhalAddButtons(class_4185 button){
        class_4185 stendhalButton = (class_4185)method_37063(button);
        stendhalButtons.add(stendhalButton);
        return stendhalButton;
    }

    public void initSymbolsButtons(){
        if(!stendhalButtons.isEmpty()){
            for (class_4185 button : stendhalButtons) {
                method_37066(button);
            }
            stendhalButtons.clear();
        }
        int symbolsAmount = 14;
        // The ◀ button appears only past the first page; at id 1 it sits at width/2 - 176.
        if(offset>0){
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c◀§r"), button -> {
                offset = offset - 14;
                id = 1;
                initSymbolsButtons();
            }).method_46434(field_22789 / 2 - (198-22*id), field_22790 - 25, 20, 20).method_46431());
        }
        int offsetCount = offset;
        // Advanced even when ◀ is absent, so the first symbol stays at width/2 - 154.
        id++;
        for (String symbol : StendhalUtils.symbolsList){
            // Skips the first offset symbols, then shows at most 14, each 22 pixels apart.
            if(offsetCount>0){
                offsetCount--;
            }
            else if(symbolsAmount>0) {
                int posX = field_22789 / 2 - (198-22*id);
                stendhalAddButtons(class_4185.method_46430(class_2561.method_30163(symbol), button -> {
                    if (isEditable) {
                        // Text and cursor are read before the reopen, since setup needs them to
                        // rebuild the content.
                        StendhalClipboard.anvil = field_2821.method_1882();
                        StendhalClipboard.anvilPos = field_2821.method_1881();
                        StendhalClipboard.symbol = symbol;
                        // Reopen the screen so setup() inserts the chosen symbol
                        class_437 current = field_22787.field_1755;
                        class_310.method_1551().method_1507(null);
                        class_310.method_1551().method_1507(current);
                    }
                }).method_46434(posX, field_22790 - 25, 20, 20).method_46431());
                id++;
                symbolsAmount--;
            }
        }
        // With a full page id ends at 16, placing ↑ at width/2 + 180; shorter pages shift it left.
        stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c↑§r"), button -> {
            // Saves the current screen and field_2821's text and cursor before SymbolsScreen
            // replaces this screen.
            StendhalClipboard.previousScreen = field_22787.field_1755;
            StendhalClipboard.anvil = field_2821.method_1882();
            StendhalClipboard.anvilPos = field_2821.method_1881();
            class_310.method_1551().method_1507(new SymbolsScreen(new SymbolsGUI()));
        }).method_46434(field_22789/2-(176-22*id+1)+5, field_22790-25, 20, 20).method_46431());
        // Example with 30 symbols: offsets 0 and 14 show ▶, offset 28 shows only two symbols and
        // no ▶.
        if(offset+14 < StendhalUtils.symbolsList.length){
            stendhalAddButtons(class_4185.method_46430(class_2561.method_30163("§c▶§r"), button -> {
                offset = offset + 14;
                id=1;
                initSymbolsButtons();
            }).method_46434(field_22789 / 2 - (198 - 22 * id), field_22790 - 25, 20, 20).method_46431());
        }
    }
}
