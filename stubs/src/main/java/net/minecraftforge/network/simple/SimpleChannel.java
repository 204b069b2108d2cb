// Stand-in for Forge's SimpleChannel: indexed messages really encoded to a byte buffer, decoded, and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public int messageCount() {
        return byType.size();
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index, direction);
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = NetworkHooks.localServerPlayer();
        if (sender == null) throw new IllegalStateException("No server connection to send " + message.getClass().getSimpleName() + " to");
        // Decodes and runs the server handler at once on the calling thread; Forge sends the bytes
        // over the client connection and handles them later, on receipt.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            // Only the player this process's client plays as has a client to receive it.
            if (player != null && player == NetworkHooks.localServerPlayer()) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
            } else {
                // The encoded bytes are dropped, so other players never receive the message; Forge
                // sends them over that player's connection.
                encode(message, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message, NetworkDirection direction) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (m.direction != null && m.direction != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may only travel " + m.direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index);
        m.encoder.accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf received = new FriendlyByteBuf(encode(message, direction).array());
        int index = received.m_130242_();
        Message<Object> m = (Message<Object>) byIndex.get(index);
        Object decoded = m.decoder.apply(received);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler is called directly and the packet is not marked handled; Forge's
        // consumerMainThread queues the handler onto the main thread and marks the packet handled
        // itself.
        m.handler.accept(decoded, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || handler == null) throw new IllegalStateException("Incomplete message " + type);
            if (byIndex.containsKey(index) || byType.containsKey(type)) {
                throw new IllegalStateException("Message " + type.getSimpleName() + " reuses index " + index + " or its type");
            }
            Message<M> message = new Message<>(type, index, direction, encoder, decoder, handler);
            byIndex.put(index, message);
            byType.put(type, message);
        }
    }
}
