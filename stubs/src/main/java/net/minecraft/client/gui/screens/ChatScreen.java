// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Up, down and tab do nothing here, unlike the game, where they walk the history and complete
 * commands.
 */
public class ChatScreen extends Screen {
    protected EditBox input;
    CommandSuggestions commandSuggestions = new CommandSuggestions();
    protected String initial;
    protected boolean isDraft;
    private final boolean closeOnSubmit;
    private ChatComponent.DisplayMode displayMode = ChatComponent.DisplayMode.FOREGROUND;
    private int historyPos = -1;
    private String historyBuffer = "";

    public ChatScreen(String initial, boolean isDraft) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
        this.isDraft = isDraft;
        this.closeOnSubmit = true;
    }

    @Override
    protected void init() {
        historyPos = minecraft.gui.getChat().getRecentChat().size();
        input = new EditBox(font, 4, height - 12, width - 4, 12, Component.translatable("chat.editBox"));
        input.setMaxLength(256);
        input.setValue(initial);
        addRenderableWidget(input);
        setFocused(input);
    }

    public void resize(int width, int height) {
        String text = input.getValue();
        init(minecraft, width, height);
        input.setValue(text);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.input() == 257) {
            handleChatInput(input.getValue(), true);
            if (closeOnSubmit) {
                minecraft.gui.setScreen(null);
            }
            return true;
        }
        return super.keyPressed(event);
    }

    public void moveInHistory(int direction) {
        List<String> history = minecraft.gui.getChat().getRecentChat();
        int pos = Math.max(0, Math.min(historyPos + direction, history.size()));
        if (pos != historyPos) {
            if (pos == history.size()) {
                input.setValue(historyBuffer);
            } else {
                if (historyPos == history.size()) {
                    historyBuffer = input.getValue();
                }
                input.setValue(history.get(pos));
            }
            historyPos = pos;
        }
    }

    public void handleChatInput(String message, boolean addToHistory) {
        message = message.trim();
        if (!message.isEmpty()) {
            if (addToHistory) {
                minecraft.gui.getChat().addRecentChat(message);
            }
            // Commands starting with / are printed as chat here, while the game sends them to the
            // server as commands.
            minecraft.gui.getChat().addMessage(Component.literal("<" + minecraft.player.getName().getString() + "> " + message));
        }
    }

    public void insertText(String text, boolean overrideOld) {
        if (overrideOld) {
            input.setValue(text);
        } else {
            input.insertText(text);
        }
    }
}
