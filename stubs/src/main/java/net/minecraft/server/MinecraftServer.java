// Stand-in for Minecraft's MinecraftServer: owns the levels, loot tables, recipes and advancements; ticks the levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.fml.loading.ClasspathData;

public class MinecraftServer {
    /** Seabed top of the default flat ocean: 52 blocks of water below sea level 63. */
    private static final int FLOOR_Y = 10;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final LootDataManager lootData = new LootDataManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private RecipeManager recipes;
    private int tickCount;
    private final boolean generatesWorld;

    /**
     * A server with one overworld: the flat ocean; the block tag files of the data on the classpath are
     * read in. A server that generates its world makes the spawn area's chunks (structures, features), then
     * those players near, and spawns mobs naturally; one that does not keeps the bare flat ocean.
     */
    public MinecraftServer(long seed, boolean generatesWorld) {
        this.generatesWorld = generatesWorld;
        ClasspathData.forEachJson(BlockTags::read);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new ChunkGenerator(-64, 384, 63, FLOOR_Y), seed));
        // The spawn area around the world's origin is made before anyone joins.
        if (generatesWorld) m_129783_().makeChunksAround(new ChunkPos(0, 0));
    }

    public boolean generatesWorld() {
        return generatesWorld;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    public RecipeManager m_129894_() {
        if (recipes == null) recipes = new RecipeManager();
        return recipes;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** One server tick: every level ticks once; every 6000 ticks the levels' saved data is written. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.m_8793_(() -> true);
            if (tickCount % 6000 == 0) level.m_8895_().m_78151_();
        }
    }
}
