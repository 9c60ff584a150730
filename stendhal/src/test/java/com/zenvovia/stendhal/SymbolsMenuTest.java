/*
 * Opens the Symbols menu from a fresh editor and checks the printed tree: each entry of
 * StendhalUtils.symbolsList must appear as exactly one button line, indented two spaces. Closing
 * the menu, or clicking x, returns to the same editor object and leaves StendhalClipboard.symbol
 * empty.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalUtils;

import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignTextSlot;

import org.junit.jupiter.api.Test;

/** The Symbols menu shows every symbol and goes back to its opener, with or without a pick. */
class SymbolsMenuTest {
    @Test
    void showsEverySymbolAndClosingGoesBackWithNothingPicked() throws Exception {
        Game game = new Game();
        SignEditScreen editor = game.open(new SignEditScreen(new SignBlockEntity(SignTextSlot.FRONT), SignTextSlot.FRONT));
        String menu = game.run("click ↑", "print");
        for (String symbol : StendhalUtils.symbolsList) {
            // Matching the whole line keeps a symbol from counting inside another button's label.
            assertEquals(1, menu.lines().filter(line -> line.equals("  button \"" + symbol + "\"")).count(), symbol);
        }
        game.run("close");
        assertSame(editor, game.screen());
        game.run("click ↑", "click x");
        assertSame(editor, game.screen());
        assertEquals("", StendhalClipboard.symbol);
    }
}
