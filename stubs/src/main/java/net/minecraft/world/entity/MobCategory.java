// Stand-in for Minecraft's MobCategory (a Forge-extensible enum, here a plain class so create works).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

public final class MobCategory {
    private static final List<MobCategory> VALUES = new ArrayList<>();
    public static final MobCategory MONSTER = create("MONSTER", "monster", 70, false, false, 128);
    public static final MobCategory CREATURE = create("CREATURE", "creature", 10, true, true, 128);
    public static final MobCategory MISC = create("MISC", "misc", -1, true, true, 128);

    private final String enumName, name;
    private final int max, despawnDistance;
    private final boolean friendly, persistent;

    private MobCategory(String enumName, String name, int max, boolean friendly, boolean persistent, int despawnDistance) {
        this.enumName = enumName;
        this.name = name;
        this.max = max;
        this.friendly = friendly;
        this.persistent = persistent;
        this.despawnDistance = despawnDistance;
    }

    public static MobCategory create(String enumName, String name, int max, boolean friendly, boolean persistent, int despawnDistance) {
        MobCategory c = new MobCategory(enumName, name, max, friendly, persistent, despawnDistance);
        VALUES.add(c);
        return c;
    }

    /**
     * Holds only the categories created here; Minecraft's enum also lists others such as AMBIENT
     * and WATER_CREATURE.
     */
    public static MobCategory[] values() { return VALUES.toArray(new MobCategory[0]); }
    public int m_21608_() { return max; }
    public int m_21611_() { return despawnDistance; }
    /** Whether its mobs stay once spawned, so they spawn naturally only now and then. */
    public boolean persistent() { return persistent; }

    @Override
    public String toString() { return enumName; }
}
