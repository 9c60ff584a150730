// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// Reads assets/<namespace>/lang/en_us.json for minecraft and every mod on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.launch.Mods;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        Mods.all().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
        for (String namespace : namespaces) {
            try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
