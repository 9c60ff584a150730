// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
package net.minecraft.util;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
