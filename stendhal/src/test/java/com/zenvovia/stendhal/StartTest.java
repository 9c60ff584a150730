/*
 * Starts the client as a separate JVM with the test's class path and with any -javaagent flags
 * copied from the running test JVM. It feeds the client the commands sign, print and quit on
 * standard input, then checks the merged output for the load log line, the editor header and two
 * editor buttons.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client started as the README starts it loads the mod, applies its mixins and writes its log. */
class StartTest {
    @Test
    void clientStartsWithTheModLoaded(@TempDir Path gameDir) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // Only -javaagent arguments are copied, so an agent the test JVM was started with also
        // runs in the client.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent:")).forEach(command::add);
        command.addAll(List.of("-DgameDir=" + gameDir, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        Process client = new ProcessBuilder(command).redirectErrorStream(true).start();
        client.getOutputStream().write("sign\nprint\nquit\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin lets the client reach the end of its input; readAllBytes then blocks until
        // the process closes its output.
        client.getOutputStream().close();
        String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertTrue(output.contains("[Stendhal] Stendhal v1.0.0 loaded"), output);
        assertTrue(output.contains("text: §c❤ §f§lStendhal §r§fSign Editor"), output);
        assertTrue(output.contains("Button \"Copy\"") && output.contains("Button \"§c↑§r\""), output);
    }
}
