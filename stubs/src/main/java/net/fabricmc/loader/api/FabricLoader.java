// Stand-in for Fabric Loader's FabricLoader: the game folder is the working directory, or the gameDir system property.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("gameDir", ".")).resolve("config");
    }
}
