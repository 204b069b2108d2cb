// Stand-in for Forge's PacketDistributor: picks the players a server packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /**
     * Only PLAYER exists here; Forge also defines ALL and other targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input.get()));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
