// Stand-in for the Minecraft client's start: boots the game with the loaded mods, then a plain-text console takes
// the place of the window (see Console).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.impl.launch.Mods;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class Main {
    private Main() {
    }

    /** Creates the client once and runs the mods' client entrypoints, as the loader does at game start. */
    public static synchronized Minecraft start() {
        if (Minecraft.getInstance() == null) {
            new Minecraft(new LocalPlayer(System.getProperty("username", "Player")));
            Mods.runClientEntrypoints();
        }
        return Minecraft.getInstance();
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        new Console(start(), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
