// Stand-in for Fabric Loader's mod discovery: every fabric.mod.json on the class path, and its client entrypoints.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

public final class Mods {
    private Mods() {
    }

    public static List<JsonObject> all() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** Creates and runs every "client" entrypoint, as the loader does once the game starts. */
    public static void runClientEntrypoints() {
        for (JsonObject mod : all()) {
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("client")) {
                // Only plain class names are handled, whereas Fabric Loader also accepts object
                // entries with an adapter and Class::member references.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    try {
                        Class<?> type = Class.forName(entrypoint.getAsString());
                        ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot start entrypoint " + entrypoint, e);
                    }
                }
            }
        }
    }
}
