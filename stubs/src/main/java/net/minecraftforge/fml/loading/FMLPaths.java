// Stand-in for Forge's FMLPaths: the game directory and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    /** The game directory every path resolves against; the launcher may move it (tests use a temp dir). */
    public static Path gameDir = Paths.get(System.getProperty("standin.gamedir", ".")).toAbsolutePath().normalize();

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
