/*
 * Checks the mod's mob families on test levels. Each family gets 40 natural spawns, which must
 * show more than one variant and stats that match the variant. A school leader's spawn group data
 * must hand its variant to every follower, and deep water must give deep jellies. Then every
 * registered type is spawned, the shared-class families are checked against their type's variant,
 * and each mob's saved tag is altered key by key, loaded into a fresh mob and saved again. keys()
 * supplies the top-level key list for that last step.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

/** Job 5: variants rolled at spawn set the stats, and every mob's own saved keys survive a save and load. */
class VariantsAndSavedStateTest {

    /** A family: its type, the spawn height, the variant a mob got, and the {health, damage} that variant gives (NaN: none). */
    record Family(RegistryObject<? extends EntityType<?>> type, int y, Function<Mob, Object> variant, Function<Object, double[]> stats) { }

    /**
     * N marks a stat that a family does not set; the checks skip any NaN entry.
     */
    static final double N = Double.NaN;

    /** The top-level keys of a tag, read from its printed form. */
    static List<String> keys(CompoundTag tag) {
        List<String> keys = new ArrayList<>();
        String s = tag.toString();
        // The scan skips the first and last characters, which are the tag's outer braces. depth
        // counts open braces and brackets so that only top-level separators count, and quoted
        // toggles on each double quote so text inside strings is ignored. start marks where the
        // current key begins and becomes -1 once its colon is seen, so a later colon in the same
        // value is not taken for a key. Example: {a:1,b:{c:2}} yields a and b, while c sits at
        // depth 1.
        int depth = 0, start = 1;
        boolean quoted = false;
        for (int i = 1; i < s.length() - 1; i++) {
            char c = s.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (quoted) continue;
            else if (c == '{' || c == '[') depth++;
            else if (c == '}' || c == ']') depth--;
            else if (depth == 0 && c == ':' && start > 0) { keys.add(s.substring(start, i)); start = -1; }
            else if (depth == 0 && c == ',') start = i + 1;
        }
        return keys;
    }

    @Test
    void spawnedVariantsSetTheirStatsAndEveryMobsOwnKeysSurviveSaveAndLoad() {
        ServerLevel level = TestMod.level();
        // The order matters, because the school check below takes entries 3 and 5, the open-water
        // fish and the reef fish. Each y is that family's spawn height.
        List<Family> families = List.of(
                new Family(ModEntities.CRAB, 11, m -> ((CrabEntity) m).getVariant(), v -> new double[] {((CrabVariant) v).getHealth(), ((CrabVariant) v).getDamage()}),
                new Family(ModEntities.JELLY, 50, m -> ((JellyEntity) m).getVariant(), v -> new double[] {((JellyVariant) v).getHealth(), N}),
                new Family(ModEntities.SEA_STAR, 11, m -> ((SeaStarEntity) m).getVariant(), v -> new double[] {((SeaStarVariant) v).getHealth(), N}),
                new Family(ModEntities.OPEN_WATER_FISH, 40, m -> ((OpenWaterFishEntity) m).getVariant(), v -> new double[] {((OpenWaterFishVariant) v).getHealth(), N}),
                new Family(ModEntities.TERRITORIAL_FISH, 40, m -> ((TerritorialFishEntity) m).getVariant(),
                        v -> new double[] {((TerritorialFishVariant) v).getHealth(), ((TerritorialFishVariant) v).getDamage()}),
                new Family(ModEntities.REEF_FISH, 50, m -> ((ReefFishEntity) m).getVariant(), v -> new double[] {N, N}),
                new Family(ModEntities.NUDIBRANCH, 40, m -> ((NudibranchEntity) m).getHue(), v -> new double[] {N, N}),
                new Family(ModEntities.TRENCH_RAIDER, 40, m -> ((AbstractTrenchEntity) m).getVariant(), v -> new double[] {N, N}));
        // x moves 8 blocks with each spawn so that no two mobs share a spot.
        int x = 0;
        for (Family f : families) {
            Set<Object> seen = new HashSet<>();
            // 40 spawns per family; a family whose variant never changes fails the size check
            // after the loop.
            for (int i = 0; i < 40; i++) {
                Mob mob = (Mob) f.type().get().m_262496_(level, new BlockPos(x += 8, f.y(), 0), MobSpawnType.NATURAL);
                Object variant = f.variant().apply(mob);
                double[] stats = f.stats().apply(variant);
                seen.add(variant);
                if (!Double.isNaN(stats[0])) assertEquals(stats[0], mob.m_21233_(), f.type().getId() + " " + variant + " max health");
                // Every mob must spawn at its full health, whether or not its family sets a health
                // stat.
                assertEquals(mob.m_21233_(), mob.m_21223_(), f.type().getId() + " " + variant + " spawns at full health");
                if (!Double.isNaN(stats[1])) assertEquals(stats[1], mob.m_21051_(Attributes.f_22281_).m_22115_(), f.type().getId() + " " + variant + " damage");
            }
            assertTrue(seen.size() > 1, f.type().getId() + " rolls its variant: " + seen);
        }
        // a school's followers take their leader's variant (the group data the game hands on between a pack's spawns)
        for (Family f : List.of(families.get(3), families.get(5))) {
            // m_20615_ creates the mob without placing it in the level. The group data returned by
            // the leader's m_6518_ is passed to each of the 16 followers.
            Mob leader = (Mob) f.type().get().m_20615_(level);
            SpawnGroupData school = leader.m_6518_(level, level.m_6436_(BlockPos.f_121853_), MobSpawnType.NATURAL, null, null);
            for (int i = 0; i < 16; i++) {
                Mob follower = (Mob) f.type().get().m_20615_(level);
                follower.m_6518_(level, level.m_6436_(BlockPos.f_121853_), MobSpawnType.NATURAL, school, null);
                assertEquals(f.variant().apply(leader), f.variant().apply(follower), f.type().getId() + " follower");
            }
        }
        // deep water holds only deep jellies
        JellyEntity deep = (JellyEntity) ModEntities.JELLY.get().m_262496_(level, new BlockPos(x += 8, 20, 0), MobSpawnType.NATURAL);
        // y 20 is the depth treated as deep water here, and the jelly must get both the deep
        // variant and its health.
        assertEquals(JellyVariant.DEEP_JELLY, deep.getVariant());
        assertEquals(JellyVariant.DEEP_JELLY.getHealth(), deep.m_21233_());

        // Every type: save, raise each saved number, set each cleared flag, load that into a new mob, save again: all of it comes back.
        ServerLevel sea = TestMod.level();
        List<Entity> mobs = new ArrayList<>();
        // Each registered type is spawned once, 40 blocks apart, on a fresh level.
        for (RegistryObject<EntityType<?>> entry : ModEntities.REGISTRY.getEntries()) {
            mobs.add(entry.get().m_262496_(sea, new BlockPos(x += 40, 30, 0), MobSpawnType.NATURAL));
        }
        // Runs 40 level ticks, each with an always-true time supplier, before any tag is read.
        for (int i = 0; i < 40; i++) sea.m_8793_(() -> true);
        for (Entity mob : mobs) {
            EntityType<?> type = mob.m_6095_();
            // the shared-class families take their variant from the type: it names the type and gives its stats
            Object[] v = mob instanceof SharkEntity m ? new Object[] {m.getVariant().getName(), m.getVariant().getHealth(), m.getVariant().getDamage()}
                    : mob instanceof BaleenWhaleEntity m ? new Object[] {m.getVariant().getName(), m.getVariant().getHealth(), Math.max(1.0, m.getVariant().getDamage())}
                    : mob instanceof PinnipedEntity m ? new Object[] {m.getVariant().getName(), m.getVariant().getHealth(), Math.max(1.0, m.getVariant().getDamage())}
                    : mob instanceof SyngnathEntity m ? new Object[] {m.getVariant().getName(), m.getVariant().getHealth(), null} : null;
            if (v != null) {
                Mob m = (Mob) mob;
                // The variant's name must equal the path of the type's registry id.
                assertEquals(EntityType.m_20613_(type).m_135815_(), v[0]);
                assertEquals((double) v[1], m.m_21233_(), type + " max health");
                if (v[2] != null) assertEquals((double) v[2], m.m_21051_(Attributes.f_22281_).m_22115_(), type + " damage");
            }
            // The tag is copied so that the edits below work on their own tag and not on the first
            // save.
            CompoundTag changed = mob.m_20240_(new CompoundTag()).m_6426_();
            for (String key : keys(changed)) {
                Tag t = changed.m_128423_(key);
                // Each top-level value moves away from its saved value. A false byte becomes true
                // and other bytes stay. An int grows by 1, except that a positive Variant or Hue
                // drops by 1 instead, so it never exceeds the saved value. A long grows by 1.
                // Example: Variant 3 becomes 2, Variant 0 becomes 1, and an int of 0 under any
                // other key becomes 1.
                if (t instanceof ByteTag b && b.m_7063_() == 0) changed.m_128379_(key, true);
                else if (t instanceof IntTag n) changed.m_128405_(key, n.m_7047_() + (n.m_7047_() > 0 && key.matches(".*(Variant|Hue)") ? -1 : 1));
                else if (t instanceof LongTag n) changed.m_128356_(key, n.m_7046_() + 1);
            }
            // A fresh mob of the same type is loaded from the altered tag and saved again.
            Entity loaded = type.m_20615_(sea);
            loaded.m_20258_(changed);
            CompoundTag again = loaded.m_20240_(new CompoundTag());
            changed.m_128473_("Attributes");   // base values some mobs derive from their loaded state (a clam's armour)
            again.m_128473_("Attributes");
            // The printed forms are compared, so every remaining key and value is checked at once.
            assertEquals(changed.toString(), again.toString(), type + " round trip");
        }
    }
}
