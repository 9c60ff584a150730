// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final String key;

    private Component(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public static Component nullToEmpty(String text) {
        return literal(text == null ? "" : text);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key) {
        return new Component(null, key);
    }

    public String getString() {
        return key == null ? text : Language.getInstance().getOrDefault(key);
    }
}
