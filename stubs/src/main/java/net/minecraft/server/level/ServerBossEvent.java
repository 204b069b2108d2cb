// Stand-in for Minecraft's ServerBossEvent: only what this mod calls, plain behaviour.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    @Override
    public void m_142711_(float progress) { super.m_142711_(Math.max(0.0F, Math.min(1.0F, progress))); }
    /**
     * This only records the player; Minecraft also sends a visible bar to them.
     */
    public void m_6543_(ServerPlayer player) { players.add(player); }
    public void m_6539_(ServerPlayer player) { players.remove(player); }
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableSet(players); }
}
