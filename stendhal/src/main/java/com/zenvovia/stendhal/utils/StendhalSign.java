package com.zenvovia.stendhal.utils;

import com.zenvovia.stendhal.stendhal;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The saved signs: one JSON file each under config/stendhal/signs/, holding the title and the lines.
 */
public class StendhalSign {
    /** The sign picked in the Import Sign screen, written by the sign editor's Paste button. */
    public static Sign importSign;

    private record SavedSign(String title, List<String> lines) {
    }

    public static void exportSign(Component title, List<String> lines) {
        StendhalUtils.save("signs", title.getString(), new SavedSign(title.getString(), lines));
        stendhal.log("info", "Sign " + title.getString() + " exported");
    }

    /** Whether a sign is saved under this file name, without its ".stendhal" ending. */
    public static boolean doesSignExists(String fileName) {
        return StendhalUtils.savedFile("signs", fileName).exists();
    }

    public static List<Sign> getSigns() {
        return StendhalUtils.loadAll("signs", SavedSign.class).stream()
                .map(saved -> new Sign(Component.nullToEmpty(saved.title()), saved.lines().stream().map(Component::nullToEmpty).toList()))
                .toList();
    }

    public static class Sign {
        private final Component signTitle;
        private final List<Component> signText;

        public Sign(Component signTitle, List<Component> signText) {
            this.signTitle = signTitle;
            this.signText = signText;
        }

        public Component getSignTitle() {
            return signTitle;
        }

        public List<Component> getSignText() {
            return signText;
        }
    }
}
