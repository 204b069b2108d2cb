package com.ixnonex.block;

import com.ixnonex.entity.KrakenEntity;
import com.ixnonex.registry.ModEntities;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Kraken summoning ritual: once a lit brazier of every {@link BrazierVariant}
 * stands near the brazier just lit, the Kraken awakens in open water above the
 * circle. A successful summon puts out the braziers, which must be relit by hand.
 */
public final class KrakenRitual {
    private KrakenRitual() {}

    /** Horizontal scan range around the lit brazier, in blocks. */
    private static final int RADIUS = 12;
    /** Vertical scan range around the lit brazier, in blocks. */
    private static final int HEIGHT = 6;
    /** How far above the braziers' centre the search for open water begins. */
    private static final int RISE = 3;

    /** Open columns to scan, centre first, in expanding rings. */
    private static final int[][] OFFSETS = {
            {0, 0}, {4, 0}, {-4, 0}, {0, 4}, {0, -4},
            {4, 4}, {-4, 4}, {4, -4}, {-4, -4},
            {8, 0}, {-8, 0}, {0, 8}, {0, -8}
    };

    /**
     * Called whenever a brazier is lit: if a lit brazier of every variant is nearby,
     * the ritual completes. Incomplete circles say nothing at all.
     */
    public static void onBrazierLit(ServerLevel level, BlockPos lit, @Nullable Player player) {
        Map<BrazierVariant, BlockPos> circle = litBraziersAround(level, lit);
        if (circle.size() < BrazierVariant.values().length) return;

        if (KrakenEntity.anyNearby(level, lit)) {
            fizzle(level, lit, player, "block.ixnonex.brazier.already_awake");
            return;
        }
        Vec3 centre = centreOf(circle.values());
        Vec3 site = findRoom(level, centre);
        if (site == null) {
            fizzle(level, lit, player, "block.ixnonex.brazier.too_shallow");
            return;
        }
        awaken(level, site, circle.values());
    }

    /** The first lit brazier found of each variant within the scan range. */
    private static Map<BrazierVariant, BlockPos> litBraziersAround(ServerLevel level, BlockPos centre) {
        Map<BrazierVariant, BlockPos> found = new EnumMap<>(BrazierVariant.class);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -HEIGHT; dy <= HEIGHT; dy++) {
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                    cursor.m_122178_(centre.m_123341_() + dx, centre.m_123342_() + dy, centre.m_123343_() + dz);
                    BlockState state = level.m_8055_(cursor);
                    if (state.m_60734_() instanceof SummoningBrazierBlock brazier
                            && state.m_61143_(SummoningBrazierBlock.LIT)) {
                        found.putIfAbsent(brazier.getVariant(), cursor.m_7949_());
                    }
                }
            }
        }
        return found;
    }

    /** Average position of the braziers, horizontally centred on their blocks. */
    private static Vec3 centreOf(Iterable<BlockPos> positions) {
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;
        int count = 0;
        for (BlockPos pos : positions) {
            x += pos.m_123341_() + 0.5;
            y += pos.m_123342_();
            z += pos.m_123343_() + 0.5;
            count++;
        }
        return new Vec3(x / count, y / count, z / count);
    }

    /** First spot above the circle, column by column and lifting upward, where the Kraken fits in water. */
    @Nullable
    private static Vec3 findRoom(ServerLevel level, Vec3 centre) {
        for (int[] offset : OFFSETS) {
            for (int lift = 0; lift <= 4; lift++) {
                Vec3 candidate = new Vec3(centre.f_82479_ + offset[0], centre.f_82480_ + RISE + lift,
                        centre.f_82481_ + offset[1]);
                if (isOpenWater(level, candidate)) return candidate;
            }
        }
        return null;
    }

    /** True when the Kraken's box centred on {@code centre} collides with nothing and lies entirely in water. */
    private static boolean isOpenWater(ServerLevel level, Vec3 centre) {
        AABB box = ModEntities.KRAKEN.get().m_20680_()
                .m_20384_(centre.f_82479_, centre.f_82480_ - ModEntities.KRAKEN.get().m_20679_() / 2.0,
                        centre.f_82481_);
        if (!level.m_45772_(box)) return false;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    cursor.m_122178_(x, y, z);
                    if (!level.m_6425_(cursor).m_205070_(FluidTags.f_13131_)) return false;
                }
            }
        }
        return true;
    }

    private static void awaken(ServerLevel level, Vec3 site, Iterable<BlockPos> braziers) {
        KrakenEntity kraken = ModEntities.KRAKEN.get().m_20615_(level);
        if (kraken == null) return;
        kraken.m_7678_(site.f_82479_, site.f_82480_ - kraken.m_20206_() / 2.0, site.f_82481_,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        kraken.m_6518_(level, level.m_6436_(BlockPos.m_274446_(site)),
                MobSpawnType.EVENT, null, null);
        level.m_47205_(kraken);

        level.m_6263_(null, site.f_82479_, site.f_82480_, site.f_82481_, SoundEvents.f_11880_, SoundSource.HOSTILE,
                4.0F, 0.4F);
        level.m_8767_(ParticleTypes.f_123795_, site.f_82479_, site.f_82480_, site.f_82481_, 120, 2.5, 3.0, 2.5, 0.1);
        level.m_8767_(ParticleTypes.f_123765_, site.f_82479_, site.f_82480_, site.f_82481_, 60, 2.0, 2.5, 2.0, 0.05);

        // The spent braziers go out and must be relit.
        List<BlockPos> spent = new ArrayList<>();
        braziers.forEach(spent::add);
        for (BlockPos pos : spent) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof SummoningBrazierBlock
                    && state.m_61143_(SummoningBrazierBlock.LIT)) {
                level.m_7731_(pos, state.m_61124_(SummoningBrazierBlock.LIT, false), 3);
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 0.8F);
            }
        }
    }

    private static void fizzle(ServerLevel level, BlockPos pos, @Nullable Player player, String reason) {
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 0.6F);
        level.m_8767_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.9, pos.m_123343_() + 0.5,
                12, 0.3, 0.2, 0.3, 0.02);
        if (player != null) {
            player.m_5661_(Component.m_237115_(reason), true);
        }
    }
}
