// Stand-in for the Minecraft client's window: a plain-text console. Each input line is one command; one frame is
// drawn after each. Type "help" for the commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.cottonmc.cotton.gui.client.CottonClientScreen;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPanel;
import io.github.cottonmc.cotton.gui.widget.WTextField;
import io.github.cottonmc.cotton.gui.widget.WWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.LecternScreen;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignTextSlot;

public class Console {
    private static final String HELP = """
            sign [back]            open the sign editor on a new sign, facing its front (or back)
            book PAGE|PAGE|...     open a signed book with these pages
            lectern PAGE|PAGE|...  open a book on a lectern
            writable [PAGE|...]    hold a book and quill with these pages and open its editor
            anvil [ITEM NAME]      open an anvil; with a name, put that item in its first slot
            chat [TEXT]            open the chat box
            print                  print the current screen
            click LABEL[#N]        click the (N-th) widget with this label
            hover LABEL[#N]        move the mouse over the (N-th) widget with this label
            focus N                click the N-th text field, which focuses it
            type TEXT              type text into the focused field
            key CODE               press a key (256 escape, 257 enter, 259 backspace, 262 right, 263 left, 265 up)
            select FROM TO         select characters FROM..TO of the focused field (FROM = TO moves the cursor)
            clipboard TEXT         put text on the system clipboard, as if copied outside the game
            close                  close the screen (escape)
            quit                   leave""";
    private final Minecraft minecraft;
    private final PrintStream out;
    private GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
    private int mouseX = -1;
    private int mouseY = -1;
    private ItemStack heldBook = ItemStack.EMPTY;

    public Console(Minecraft minecraft, PrintStream out) {
        this.minecraft = minecraft;
        this.out = out;
    }

    public void run(BufferedReader in) throws IOException {
        out.println("Stand-in client ready; type help for the commands.");
        String line;
        // Reading stops at end of input or at a line that is just quit, and nothing is drawn
        // between commands, whereas the game redraws its window continuously.
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            exec(line);
        }
    }

    /** Runs one command, then draws one frame. */
    public void exec(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "sign" -> {
                SignTextSlot side = arg.equals("back") ? SignTextSlot.BACK : SignTextSlot.FRONT;
                minecraft.gui.setScreen(new SignEditScreen(new SignBlockEntity(side), side));
            }
            case "book" -> minecraft.gui.setScreen(new BookViewScreen(bookAccess(arg)));
            case "lectern" -> minecraft.gui.setScreen(new LecternScreen(bookAccess(arg)));
            case "writable" -> {
                heldBook = new ItemStack(Items.WRITABLE_BOOK);
                heldBook.setPages(arg.isEmpty() ? List.of() : Arrays.asList(arg.split("\\|", -1)));
                minecraft.gui.setScreen(new BookEditScreen(heldBook));
            }
            case "anvil" -> {
                AnvilMenu menu = new AnvilMenu();
                minecraft.gui.setScreen(new AnvilScreen(menu, new Inventory(minecraft.player), Component.translatable("container.repair")));
                if (!arg.isEmpty()) {
                    menu.setItem(0, new ItemStack(new Item(arg)));
                }
            }
            case "chat" -> minecraft.gui.setScreen(new ChatScreen(arg, false));
            case "print" -> print(screen);
            case "click", "hover" -> {
                Object widget = find(screen, arg);
                if (widget instanceof AbstractWidget vanilla) {
                    // The mouse is placed at the widget's centre and stays there for every later
                    // frame, so a hover lasts until the next click or hover; in the game the
                    // pointer position is read afresh each frame.
                    mouseX = vanilla.getX() + vanilla.getWidth() / 2;
                    mouseY = vanilla.getY() + vanilla.getHeight() / 2;
                    if (words[0].equals("click") && !screen.mouseClicked(mouseX, mouseY)) {
                        out.println("Nothing happens: \"" + arg + "\" is inactive.");
                    }
                } else if (widget instanceof WButton button && words[0].equals("click")) {
                    button.onClick();
                } else if (widget == null) {
                    out.println("No widget labelled \"" + arg + "\" here.");
                }
            }
            case "focus" -> {
                List<AbstractWidget> fields = screen.children().stream().filter(w -> w instanceof EditBox || w instanceof MultiLineEditBox).toList();
                AbstractWidget field = fields.get(Integer.parseInt(arg.trim()) - 1);
                screen.mouseClicked(field.getX() + 1, field.getY() + 1);
            }
            // Each character reaches charTyped on its own, as if typed one key at a time; a
            // newline can never be typed this way, because readLine ends the command at it.
            case "type" -> arg.chars().forEach(c -> screen.charTyped((char) c));
            case "key" -> screen.keyPressed(new KeyEvent(Integer.parseInt(arg.trim())));
            case "select" -> select(screen, arg.trim().split(" +"));
            case "close" -> screen.keyPressed(new KeyEvent(256));
            case "clipboard" -> minecraft.keyboardHandler.setClipboard(arg);
            case "help" -> out.println(HELP);
            case "" -> { }
            default -> out.println("Unknown command; type help.");
        }
        if (minecraft.gui.screen() != null) {
            // A fresh extractor each command means print shows only what the one frame after the
            // last command drew, unlike the game, which redraws every frame.
            frame = new GuiGraphicsExtractor();
            minecraft.gui.screen().extractRenderState(frame, mouseX, mouseY, 0);
        }
    }

    private static BookViewScreen.BookAccess bookAccess(String pages) {
        return new BookViewScreen.BookAccess(Arrays.stream(pages.split("\\|", -1)).map(Component::literal).toList());
    }

    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("§.", "").trim();
    }

    /** The N-th visible widget (or LibGui button) labelled with the given text, as written or without formatting codes. */
    private Object find(Screen screen, String label) {
        int n = 1;
        int hash = label.lastIndexOf('#');
        if (hash > 0 && label.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(label.substring(hash + 1));
            label = label.substring(0, hash);
        }
        List<Object> matches = new ArrayList<>();
        if (screen instanceof CottonClientScreen cotton) {
            collect(cotton.getDescription().getRootPanel(), plain(label), matches);
        } else if (screen != null) {
            String text = label;
            boolean exact = screen.children().stream().anyMatch(widget -> widget.visible && widget.getMessage().getString().equals(text));
            for (AbstractWidget widget : screen.children()) {
                if (widget.visible && (exact ? widget.getMessage().getString().equals(label) : plain(widget.getMessage().getString()).equals(plain(label)))) {
                    matches.add(widget);
                }
            }
        }
        return matches.size() >= n ? matches.get(n - 1) : null;
    }

    private static void collect(WPanel panel, String label, List<Object> matches) {
        for (WWidget child : panel.getChildren()) {
            if (child instanceof WButton button && button.getLabel() != null && plain(button.getLabel().getString()).equals(label)) {
                matches.add(button);
            } else if (child instanceof WPanel inner) {
                collect(inner, label, matches);
            }
        }
    }

    private void select(Screen screen, String[] range) {
        int from = Integer.parseInt(range[0]);
        int to = Integer.parseInt(range[range.length - 1]);
        if (screen.getFocused() instanceof EditBox box) {
            box.moveCursorTo(from, false);
            box.moveCursorTo(to, true);
        } else if (screen.getFocused() instanceof MultiLineEditBox box) {
            box.textField().select(from, to);
        }
    }

    private void print(Screen screen) {
        if (screen == null) {
            out.println("== no screen open" + (heldBook.isEmpty() ? "" : "; held book pages: " + heldBook.getPages()));
            return;
        }
        out.println("== " + screen.getClass().getSimpleName() + (plain(screen.getTitle().getString()).isEmpty() ? "" : " \"" + screen.getTitle().getString() + "\""));
        frame.texts().forEach(text -> out.println("text: " + text));
        frame.tooltips().forEach(text -> out.println("tooltip: " + text));
        if (screen instanceof CottonClientScreen cotton) {
            print(cotton.getDescription().getRootPanel(), "");
            return;
        }
        for (AbstractWidget widget : screen.children()) {
            String line = widget.getClass().getSimpleName() + " \"" + widget.getMessage().getString() + "\" at " + widget.getX() + "," + widget.getY();
            if (widget instanceof EditBox box) {
                line += " value \"" + box.getValue() + "\" cursor " + box.getCursorPosition() + (box.isEditable() ? "" : " (not editable)");
            }
            if (widget instanceof MultiLineEditBox box) {
                line += " value \"" + box.getValue().replace("\n", "\\n") + "\" cursor " + box.textField().cursor();
            }
            out.println("  " + line + (widget.visible ? "" : " (hidden)") + (widget.active ? "" : " (inactive)") + (widget == screen.getFocused() ? " (focused)" : ""));
        }
    }

    private void print(WPanel panel, String indent) {
        for (WWidget child : panel.getChildren()) {
            if (child instanceof WLabel label) {
                out.println(indent + "  label \"" + label.getText().getString() + "\"");
            } else if (child instanceof WButton button) {
                out.println(indent + "  button \"" + (button.getLabel() == null ? "" : button.getLabel().getString()) + "\"" + (button.isEnabled() ? "" : " (disabled)"));
            } else if (child instanceof WTextField field) {
                out.println(indent + "  field \"" + field.getText() + "\"");
            } else if (child instanceof WPanel inner) {
                out.println(indent + "  " + inner.getClass().getSimpleName() + ":");
                print(inner, indent + "  ");
            }
        }
    }
}
