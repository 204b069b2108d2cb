// Stand-in for Minecraft's LocalPlayer: the client's player, a distinct entity mirroring its server-side player.
package net.minecraft.client.player;

import java.util.List;

import net.minecraft.advancements.AdvancementList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    private final ServerPlayer server;
    /** The server menu the client's open menu copies, or null while only the inventory is open. */
    private AbstractContainerMenu mirroredMenu;
    private double lastX;
    private double lastY;
    private double lastZ;
    private float lastYRot;
    private float lastXRot;
    private int lastSlot;
    private int messagesSeen;

    /**
     * Minecraft's LocalPlayer gets its state from packets over its connection. This stub instead
     * copies state straight from the held server player whenever syncWithServer runs.
     */
    public LocalPlayer(Level level, ServerPlayer server, AdvancementList advancements) {
        super(level, server.getScoreboardName());
        this.server = server;
        this.f_108617_ = new ClientPacketListener(advancements);
        m_20234_(server.m_19879_());
        m_20084_(server.m_20148_());
        pull();
        syncWithServer();
    }

    public ServerPlayer serverPlayer() {
        return server;
    }

    /** A menu the server opened and sent over: this client's copy of it, shown in its screen. */
    public void openMirroredMenu(AbstractContainerMenu clientMenu, Component title) {
        mirroredMenu = server.f_36096_;
        f_36096_ = clientMenu;
        copySlots();
        MenuScreens.open(clientMenu.m_6772_(), clientMenu, title);
    }

    /**
     * Two-way mirror, as the network would carry it: position, look and hotbar choice go whichever way
     * they last changed; inventory, open menu and messages follow the server.
     */
    public void syncWithServer() {
        boolean movedHere = m_20185_() != lastX || m_20186_() != lastY || m_20189_() != lastZ
                || m_146908_() != lastYRot || m_146909_() != lastXRot;
        if (movedHere) {
            server.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
            server.f_20885_ = m_146908_();
        } else {
            pull();
        }
        lastX = m_20185_();
        lastY = m_20186_();
        lastZ = m_20189_();
        lastYRot = m_146908_();
        lastXRot = m_146909_();
        Inventory mine = m_150109_();
        if (mine.f_35977_ != lastSlot) {
            server.m_150109_().f_35977_ = mine.f_35977_;
        } else {
            mine.f_35977_ = server.m_150109_().f_35977_;
        }
        lastSlot = mine.f_35977_;
        f_19797_ = server.f_19797_;
        m_21153_(server.m_21223_());
        setCreative(server.m_7500_());
        for (int i = 0; i < mine.m_6643_(); i++) {
            ItemStack theirs = server.m_150109_().m_8020_(i);
            if (differs(mine.m_8020_(i), theirs)) mine.m_6836_(i, theirs.m_41777_());
        }
        List<Component> said = server.messages;
        while (messagesSeen < said.size()) messages.add(said.get(messagesSeen++));
        syncMenu();
    }

    private void pull() {
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        f_20883_ = server.f_20883_;
        f_20885_ = server.f_20885_;
        m_20256_(server.m_20184_());
    }

    private void syncMenu() {
        AbstractContainerMenu theirs = server.f_36096_;
        if (theirs == server.f_36095_) {
            if (mirroredMenu != null) {
                // The server closed the menu: so does the client.
                mirroredMenu = null;
                super.m_6915_();
                if (Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen<?>) Minecraft.m_91087_().m_91152_(null);
            }
            return;
        }
        if (theirs != mirroredMenu) {
            AbstractContainerMenu copy;
            try {
                copy = theirs.m_6772_().m_39985_(theirs.f_38840_, m_150109_());
            } catch (UnsupportedOperationException e) {
                return;
            }
            openMirroredMenu(copy, Component.m_237115_("container.menu"));
            return;
        }
        copySlots();
    }

    private void copySlots() {
        AbstractContainerMenu mine = f_36096_;
        if (mirroredMenu == null || mine == f_36095_) return;
        int count = Math.min(mine.f_38839_.size(), mirroredMenu.f_38839_.size());
        for (int i = 0; i < count; i++) {
            ItemStack theirs = mirroredMenu.f_38839_.get(i).m_7993_();
            if (differs(mine.f_38839_.get(i).m_7993_(), theirs)) mine.f_38839_.get(i).m_5852_(theirs.m_41777_());
        }
        if (differs(mine.m_142621_(), mirroredMenu.m_142621_())) mine.m_142503_(mirroredMenu.m_142621_().m_41777_());
    }

    private static boolean differs(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return false;
        return !ItemStack.m_150942_(a, b) || a.m_41613_() != b.m_41613_() || a.m_41773_() != b.m_41773_();
    }

    @Override
    public void m_6915_() {
        if (server.f_36096_ != server.f_36095_) server.m_6915_();
        mirroredMenu = null;
        super.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
        syncWithServer();
    }
}
