// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
// Shows its description's root panel; typed text goes to the panel's first text field.
package io.github.cottonmc.cotton.gui.client;

import io.github.cottonmc.cotton.gui.GuiDescription;
import io.github.cottonmc.cotton.gui.widget.WPanel;
import io.github.cottonmc.cotton.gui.widget.WTextField;
import io.github.cottonmc.cotton.gui.widget.WWidget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class CottonClientScreen extends Screen {
    protected final GuiDescription description;

    public CottonClientScreen(GuiDescription description) {
        super(Component.literal(""));
        this.description = description;
    }

    public GuiDescription getDescription() {
        return description;
    }

    private WTextField textField(WPanel panel) {
        for (WWidget child : panel.getChildren()) {
            if (child instanceof WTextField field) {
                return field;
            }
            if (child instanceof WPanel inner && textField(inner) != null) {
                return textField(inner);
            }
        }
        return null;
    }

    /**
     * Typed characters go to the first text field found depth-first, not to the focused widget as
     * in LibGui.
     */
    @Override
    public boolean charTyped(char character) {
        WTextField field = textField(description.getRootPanel());
        if (field != null) {
            field.onCharTyped(character);
        }
        return field != null;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        WTextField field = textField(description.getRootPanel());
        if (event.input() == 259 && field != null) {
            field.onBackspace();
            return true;
        }
        return super.keyPressed(event);
    }

    /**
     * Only lays the root panel out; unlike LibGui, none of its widgets is drawn.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        description.getRootPanel().layout();
    }
}
