// Stand-in for Minecraft's EntityGetter: finds entities (with the parts of multipart ones) and players in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** All live entities in the level, in the order they were added. */
    List<Entity> allEntities();

    List<? extends Player> m_6907_();

    /** Visits the entities, each multipart entity followed by its parts, as Forge's level queries see them. */
    private void forEachWithParts(Consumer<Entity> action) {
        for (Entity e : allEntities()) {
            action.accept(e);
            if (e.isMultipartEntity()) for (Entity part : e.getParts()) action.accept(part);
        }
    }

    /**
     * This scans every live entity in insertion order, where the game looks only in the entity
     * sections the box touches, so the same entities may come back in another order.
     */
    default List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        forEachWithParts(e -> {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        });
        return found;
    }

    default List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, e -> !e.m_5833_());
    }

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        forEachWithParts(e -> {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        });
        return found;
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    default <T extends LivingEntity> List<T> m_45971_(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        List<T> found = new ArrayList<>();
        for (T e : m_6443_(type, box, e -> true)) {
            if (conditions.m_26885_(source, e)) found.add(e);
        }
        return found;
    }

    @Nullable
    default Player m_45924_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && d < bestDist) {
                best = p;
                bestDist = d;
            }
        }
        return best;
    }

    @Nullable
    default Player m_45930_(Entity entity, double distance) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, e -> !e.m_5833_());
    }

    /** True when no other entity that blocks placement overlaps the entity's box. */
    default boolean m_45784_(Entity entity) {
        for (Entity other : m_6249_(entity, entity.m_20191_(), e -> !e.m_213877_() && e.f_19850_)) {
            if (entity.m_20201_() != other.m_20201_()) return false;
        }
        return true;
    }
}
