package com.ixnonex;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;

/** Starts the mod through the launcher, once per test JVM, and hands out fresh worlds. */
public final class TestMod {

    private TestMod() {}

    /** The mod as the launcher loaded it, client side included. */
    public static Launcher.Loaded loaded() {
        return Launcher.start(Dist.CLIENT);
    }

    /** A fresh server over the flat ocean (sea level 63). */
    public static MinecraftServer server() {
        loaded();
        return Launcher.startServer(0L);
    }

    /** The overworld of a fresh server. */
    public static ServerLevel level() {
        return server().m_129783_();
    }

    /** Runs the level's own tick the given number of times. */
    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.m_8793_(() -> true);
    }

    /** A fresh server with the local player logged in at the sea surface. */
    public static ServerPlayer player() {
        return Launcher.joinLocalPlayer(server(), "Player");
    }
}
