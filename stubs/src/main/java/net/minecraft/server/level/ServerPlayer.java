// Stand-in for Minecraft's ServerPlayer: only what this mod calls, plain behaviour.
package net.minecraft.server.level;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements;
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(this);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_8941_.tick();
        CriteriaTriggers.enterBlocks(this);
        CriteriaTriggers.inventoryChanged(this);
        if (f_19797_ % 20 == 0) CriteriaTriggers.location(this);
    }

    public PlayerAdvancements m_8960_() { return advancements; }

    private int containerCounter;

    /** Opens a menu: the next container id, the provider's menu for it, which becomes the open one. */
    @Override
    public java.util.OptionalInt m_5893_(@javax.annotation.Nullable net.minecraft.world.MenuProvider provider) {
        if (provider == null) return java.util.OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return java.util.OptionalInt.empty();
        f_36096_ = menu;
        return java.util.OptionalInt.of(containerCounter);
    }

    /** Respawn copy: the new player keeps the old inventory only when nothing died, then Forge's Clone event runs. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        if (keepEverything) m_150109_().m_36006_(old.m_150109_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }
}
