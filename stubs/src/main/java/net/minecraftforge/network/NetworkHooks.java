// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on this process's client.
package net.minecraftforge.network;

import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {}

    /** Receives a menu opened on the server, for the client to build its copy and screen from the extra data. */
    public interface ClientMenuOpener {
        void open(int windowId, MenuType<?> type, Component title, FriendlyByteBuf extraData);
    }

    /** Set by whoever starts the client: the server-side player this process's client plays as. */
    public static Supplier<ServerPlayer> localPlayerOnServer = () -> null;
    /** Set by the client side; null while no client runs. */
    public static ClientMenuOpener clientMenuOpener;

    public static ServerPlayer localServerPlayer() {
        return localPlayerOnServer.get();
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        OptionalInt windowId = player.m_5893_(provider);
        if (windowId.isEmpty()) return;
        FriendlyByteBuf extra = new FriendlyByteBuf();
        extraDataWriter.accept(extra);
        if (clientMenuOpener != null && player == localServerPlayer()) {
            clientMenuOpener.open(windowId.getAsInt(), player.f_36096_.m_6772_(), provider.m_5446_(),
                    new FriendlyByteBuf(extra.array()));
        }
    }
}
