// Stand-in for Minecraft's LevelAccessor: changing a level: blocks, entities, ticks, sounds, particles.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.ticks.LevelTickAccess;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean moving);

    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int maxUpdates);

    default boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) {
        return m_7740_(pos, drop, entity, 512);
    }

    default boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7740_(pos, drop, null, 512);
    }

    boolean m_7967_(Entity entity);

    RandomSource m_213780_();

    void m_186460_(BlockPos pos, Block block, int delay);

    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    LevelTickAccess<Block> m_183326_();

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    DifficultyInstance m_6436_(BlockPos pos);

    Difficulty m_46791_();

    @Nullable
    MinecraftServer m_7654_();

    long m_46467_();
}
