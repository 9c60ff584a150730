// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Sent messages are kept for the history and printed on the console.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> recentChat = new ArrayList<>();

    public List<String> getRecentChat() {
        return recentChat;
    }

    public void addRecentChat(String message) {
        recentChat.add(message);
    }

    public void addMessage(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }

    public enum DisplayMode {
        FOREGROUND, BACKGROUND
    }
}
