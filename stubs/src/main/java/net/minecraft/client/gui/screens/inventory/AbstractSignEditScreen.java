// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Edits the side of the sign the player faces; typing goes through signField into the current line.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SignTextSlot;

public abstract class AbstractSignEditScreen extends Screen {
    private final SignBlockEntity sign;
    private final SignTextSlot side;
    private SignText.Mutable text = new SignText.Mutable();
    private final String[] messages;
    private int line;
    private long cursorBlinkStartTime;
    private TextFieldHelper signField;

    protected AbstractSignEditScreen(SignBlockEntity sign, SignTextSlot side) {
        super(Component.translatable("sign.edit"));
        this.sign = sign;
        this.side = side;
        this.messages = sign.getText(side).getMessages(false).stream().map(Component::getString).toArray(String[]::new);
        this.signField = new TextFieldHelper(() -> messages[line], this::setMessage);
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onDone()).bounds(width / 2 - 100, height / 4 + 144, 200, 20).build());
    }

    /** Writes the lines to the sign and closes the editor. */
    protected void onDone() {
        SignText current = sign.getText(side);
        for (int i = 0; i < messages.length; i++) {
            current = current.setMessage(i, Component.literal(messages[i]));
        }
        sign.setText(current, side);
        minecraft.gui.setScreen(null);
    }

    /** Sets the current line, and writes it to the edited side, as the game does. */
    protected void setMessage(String message) {
        messages[line] = message;
        sign.setText(sign.getText(side).setMessage(line, Component.literal(message)), side);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        switch (event.input()) {
            case 265 -> line = (line + 3) % 4;
            case 257, 264 -> line = (line + 1) % 4;
            case 259 -> {
                signField.removeCharBeforeCursor();
                return true;
            }
            default -> {
                return super.keyPressed(event);
            }
        }
        signField.setCursorToEnd();
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        return signField.charTyped(character);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        for (int i = 0; i < messages.length; i++) {
            graphics.centeredText(font, Component.literal((i == line ? "> " : "  ") + messages[i]), width / 2, 90 + 10 * i, -1);
        }
    }
}
