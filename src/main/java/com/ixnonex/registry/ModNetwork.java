/*
 * Opens one Forge simple channel and binds seven packet classes to it, each with an encoder, a
 * decoding constructor and a handler run on the main game thread. The first five travel client to
 * server, the last two server to client.
 */
package com.ixnonex.registry;

import com.ixnonex.build.DragCommitPacket;
import com.ixnonex.build.DragUndoPacket;
import com.ixnonex.inventory.FeaturePolicy;
import com.ixnonex.inventory.OpenSatchelPacket;
import com.ixnonex.inventory.QuickStackPacket;
import com.ixnonex.inventory.SatchelRefillPacket;
import com.ixnonex.inventory.SatchelSync;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's packet channel.
 */
public final class ModNetwork {

    private ModNetwork() {
    }

    /**
     * Serves as both the advertised version and the accept test on each side, so a peer is
     * accepted only when its string equals "1" exactly.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Both sides must run this once, in the same order, before any packet is sent.
     */
    public static void register() {
        // Discriminators follow call order, 0 for the drag commit through 6 for the feature
        // policy, so inserting or reordering a message shifts every later id.
        int id = 0;
        CHANNEL.messageBuilder(DragCommitPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DragCommitPacket::encode).decoder(DragCommitPacket::new)
                .consumerMainThread(DragCommitPacket::handle).add();
        CHANNEL.messageBuilder(DragUndoPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DragUndoPacket::encode).decoder(DragUndoPacket::new)
                .consumerMainThread(DragUndoPacket::handle).add();
        CHANNEL.messageBuilder(OpenSatchelPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenSatchelPacket::encode).decoder(OpenSatchelPacket::new)
                .consumerMainThread(OpenSatchelPacket::handle).add();
        CHANNEL.messageBuilder(QuickStackPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(QuickStackPacket::encode).decoder(QuickStackPacket::new)
                .consumerMainThread(QuickStackPacket::handle).add();
        CHANNEL.messageBuilder(SatchelRefillPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SatchelRefillPacket::encode).decoder(SatchelRefillPacket::new)
                .consumerMainThread(SatchelRefillPacket::handle).add();
        // From here the direction flips: the server sends these and the client handles them.
        CHANNEL.messageBuilder(SatchelSync.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SatchelSync::encode).decoder(SatchelSync::new)
                .consumerMainThread(SatchelSync::handle).add();
        CHANNEL.messageBuilder(FeaturePolicy.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FeaturePolicy::encode).decoder(FeaturePolicy::new)
                .consumerMainThread(FeaturePolicy::handle).add();
    }
}
