/*
 * Drives the anvil screen through Game to check where a picked symbol lands in the item name
 * field, which is the screen's first child. Each test starts from a fresh Game, so clipboards and
 * saved files never carry over from another test.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The anvil with AnvilScreenMixin applied. */
class AnvilTest {
    private Game game;

    @BeforeEach
    void newGame() throws Exception {
        game = new Game();
    }

    private EditBox name() {
        return (EditBox) game.screen().children().get(0);
    }

    @Test
    void symbolsGoIntoTheNameAtTheCursorOnlyOnceAnItemIsIn() {
        // With no item in the anvil, the name stays empty after a symbol click.
        game.run("anvil", "click ★");
        assertEquals("", name().getValue());

        // The four key 263 presses leave the cursor at index 6 of "Iron Sword", so ★ goes in after
        // "Iron S" and the cursor ends at 7.
        game.run("anvil Iron Sword", "key 263", "key 263", "key 263", "key 263", "click ★");
        assertEquals("Iron S★word", name().getValue());
        assertEquals(7, name().getCursorPosition());
        Screen anvil = game.screen();
        // Setting the same screen again runs its init a second time; the name comes back empty
        // instead of receiving the symbol again.
        game.minecraft.gui.setScreen(anvil);
        game.run("");
        assertEquals("", name().getValue(), "a later init inserts nothing again");

        // With the name now empty, the picked symbol becomes the whole name.
        game.run("click ▶", "click ☢");
        assertEquals("☢", name().getValue(), "an empty name becomes the symbol");
    }

    @Test
    void symbolsMenuPickGoesIntoTheNameAtTheSavedCursor() {
        // The cursor sits at index 2 of "Bow" when the menu opens, so the pick goes in there:
        // "Bo☃w", with the cursor moving to 3.
        game.run("anvil Bow", "key 263", "click ↑");
        Screen menu = game.screen();
        game.run("click ☃");
        assertTrue(game.screen() != menu);
        assertEquals("Bo☃w", name().getValue());
        assertEquals(3, name().getCursorPosition());
        assertTrue(game.run("print").contains("text: §c❤ §f§lStendhal §r§fAnvil Screen §8v1.0.0"));
    }
}
