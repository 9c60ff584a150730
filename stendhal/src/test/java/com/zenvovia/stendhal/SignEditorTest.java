/*
 * Drives a sign edit screen through the Game harness, which opens screens and runs scripted
 * commands: typing, clicking a widget by its label, pressing a key code, hovering and printing the
 * screen tree. openSign gives each test a fresh Game, a sign whose faced side is the front, and
 * its editor. The tests then check the sign's lines, the shared StendhalClipboard and StendhalSign
 * state, and which screen is open.
 */
package com.zenvovia.stendhal;

import static com.zenvovia.stendhal.Game.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvovia.stendhal.screens.ConfirmImportSignScreen;
import com.zenvovia.stendhal.screens.ImportSignScreen;
import com.zenvovia.stendhal.screens.SymbolsScreen;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalSign;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SignTextSlot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sign editor with SignEditScreenMixin applied. */
class SignEditorTest {
    /**
     * Reassigned by openSign before every test; copyTakesTheFacedSide swaps in a back-facing sign
     * and editor.
     */
    private Game game;
    private SignBlockEntity sign;
    private SignEditScreen editor;

    @BeforeEach
    void openSign() throws Exception {
        game = new Game();
        sign = new SignBlockEntity(SignTextSlot.FRONT);
        editor = game.open(new SignEditScreen(sign, SignTextSlot.FRONT));
    }

    /**
     * Counts the editor's visible children whose message equals label exactly, so a label with §
     * formatting codes such as §c◀§r must be passed with its codes; 0 means the widget is hidden
     * or absent.
     */
    private long count(String label) {
        return editor.children().stream().filter(w -> w.visible && w.getMessage().getString().equals(label)).count();
    }

    @Test
    void symbolRowTypesIntoTheLineAndPages() {
        // Typed a lands on line one and the ★ button appends to it; the first page shows no back
        // arrow.
        game.run("type a", "click ★");
        assertEquals("a★", lines(sign.getText(SignTextSlot.FRONT)).get(0));
        assertEquals(0, count("§c◀§r"));

        game.run("click ▶");
        assertEquals(1, count("☢"), "second page starts at the 15th symbol");
        assertEquals(0, count("★"));
        assertEquals(1, count("§c◀§r"));
        game.run("click ▶");
        assertEquals(0, count("§c▶§r"), "the last page has no next arrow");
        assertEquals(1, count("§c↑§r"), "paging leaves one symbols menu button");
        game.run("click ◀", "click ◀");
        assertEquals(1, count("★"));
    }

    @Test
    void symbolsMenuTypesThePickedSymbolWhenTheEditorComesBack() {
        // ↑ opens the Symbols menu; picking ☃ returns to the same editor object, which appends the
        // symbol after x and leaves StendhalClipboard.symbol empty again.
        game.run("type x", "click ↑");
        assertInstanceOf(SymbolsScreen.class, game.screen());
        game.run("click ☃");
        assertSame(editor, game.screen());
        assertEquals("x☃", lines(sign.getText(SignTextSlot.FRONT)).get(0));
        assertEquals("", StendhalClipboard.symbol);
    }

    @Test
    void copyTakesTheFacedSide() throws Exception {
        // The faced side is the back and only the front holds text, so a copy containing front
        // would mean the wrong side was read.
        sign = new SignBlockEntity(SignTextSlot.BACK);
        sign.setText(new SignText(List.of(Component.literal("front")), List.of(), DyeColor.BLACK, false), SignTextSlot.FRONT);
        editor = game.open(new SignEditScreen(sign, SignTextSlot.BACK));
        // After key 264 typing goes to the second line, as the expected copy shows; the two
        // untouched lines copy as empty strings.
        game.run("type one", "key 264", "type two", "click Copy");
        assertEquals(List.of("one", "two", "", ""), StendhalClipboard.sign);
        game.run("click Copy");
        assertEquals(4, StendhalClipboard.sign.size(), "copying again replaces the lines");
    }

    @Test
    void pasteWritesTheClipboardThenTheImportedSignOnTheFacedSide() {
        // The first Paste writes the clipboard. Once StendhalSign.importSign is set, Paste writes
        // the imported sign even though the clipboard still holds a to d, and the x\n line is
        // stored as x.
        StendhalClipboard.sign.addAll(List.of("a", "b", "c", "d"));
        game.run("click Paste");
        assertEquals(List.of("a", "b", "c", "d"), lines(sign.getText(SignTextSlot.FRONT)));

        StendhalSign.importSign = new StendhalSign.Sign(Component.literal("Saved"), List.of(Component.literal("x\n"), Component.literal("y"), Component.literal(""), Component.literal("z")));
        game.run("click Paste", "click ✘ Done");
        assertEquals(List.of("x", "y", "", "z"), lines(sign.getText(SignTextSlot.FRONT)));
    }

    @Test
    void saveStoresTheFacedSideUnderATitleAfterTheTitleChecks() throws Exception {
        StendhalClipboard.sign.addAll(List.of("old", "", "", ""));
        // Spawn is typed into the sign, and abc into the title field. abc is refused as too short,
        // while abcd is accepted and saved as abcd.stendhal with the faced side's lines rather
        // than the clipboard's, which the save empties.
        game.run("type Spawn", "click Save", "type abc");
        String output = game.run("click Done", "print");
        assertTrue(output.contains("label \"The title needs at least 4 characters.\""), output);

        game.run("type d", "click Done");
        assertSame(editor, game.screen());
        assertEquals(List.of("Spawn", "", "", ""), StendhalSign.getSigns().get(0).getSignText().stream().map(Component::getString).toList());
        assertTrue(Files.exists(Game.saved("signs", "abcd.stendhal")));
        assertTrue(StendhalClipboard.sign.isEmpty());

        // ABCD is refused because abcd exists, so titles clash regardless of case; Cancel returns
        // to the editor.
        game.run("click Save", "type ABCD");
        output = game.run("click Done", "print");
        assertTrue(output.contains("label \"This title is already saved.\""), output);
        game.run("click Cancel");
        assertSame(editor, game.screen());
    }

    @Test
    void loadListsFiltersDeletesAndPicksASign() {
        StendhalSign.exportSign(Component.literal("Spawn Hall"), List.of("welcome", "", "", ""));
        StendhalSign.exportSign(Component.literal("Shop"), List.of("open", "", "", ""));
        // Searching hall keeps Spawn Hall and drops Shop, so the filter matches part of a title
        // regardless of case.
        game.run("click Load", "type hall", "click Search");
        String output = game.run("print");
        assertTrue(output.contains("button \"Spawn Hall\"") && !output.contains("button \"Shop\""), output);

        // Delete removes the shown sign's file, named from its title lower-cased with the space
        // turned to an underscore, and leaves the list open without it.
        game.run("click Delete");
        assertInstanceOf(ImportSignScreen.class, game.screen());
        assertFalse(Files.exists(Game.saved("signs", "spawn_hall.stendhal")));
        assertFalse(game.run("print").contains("Spawn Hall"));

        // Picking Shop asks for confirmation and x closes every screen, yet after reopening the
        // editor Paste writes Shop's lines, so the pick is kept for import.
        game.run("click Shop");
        assertInstanceOf(ConfirmImportSignScreen.class, game.screen());
        game.run("click x");
        assertNull(game.screen());
        game.open(editor);
        game.run("click Paste");
        assertEquals(List.of("open", "", "", ""), lines(sign.getText(SignTextSlot.FRONT)));
    }

    @Test
    void clearEmptiesTheLinesAndTheFacedSide() {
        // The front starts with two lines, white and glowing; Clear resets it to four empty lines,
        // black and not glowing.
        sign.setText(new SignText(List.of(Component.literal("a"), Component.literal("b")), List.of(), DyeColor.WHITE, true), SignTextSlot.FRONT);
        game.run("click Clear", "click Copy");
        assertEquals(List.of("", "", "", ""), StendhalClipboard.sign, "a cleared side still has four lines to copy");
        SignText front = sign.getText(SignTextSlot.FRONT);
        assertEquals(List.of("", "", "", ""), lines(front));
        assertEquals(DyeColor.BLACK, front.getColor());
        assertFalse(front.hasGlowingText());
        game.run("type c", "click ✘ Done");
        assertEquals(List.of("c", "", "", ""), lines(sign.getText(SignTextSlot.FRONT)));
    }

    @Test
    void spaceIsSwallowedTitleAndTooltipsDrawnAndDoneSavesTheLines() {
        game.run("click ★", "key 32");
        assertEquals("★", lines(sign.getText(SignTextSlot.FRONT)).get(0), "space does not press the focused symbol again");
        // Hovering Save adds its tooltip to the printout, next to the header text the editor
        // draws.
        String output = game.run("hover Save", "print");
        assertTrue(output.contains("text: §c❤ §f§lStendhal §r§fSign Editor §8v1.0.0"), output);
        assertTrue(output.contains("tooltip: Save this side's lines under a title"), output);
        game.run("click ✘ Done");
        assertNull(game.screen());
    }
}
