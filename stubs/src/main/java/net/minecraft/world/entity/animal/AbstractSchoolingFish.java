// Stand-in for Minecraft's AbstractSchoolingFish: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.animal;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AbstractSchoolingFish extends AbstractFish {
    public static class SchoolSpawnGroupData implements SpawnGroupData {
        public final AbstractSchoolingFish f_27551_;

        public SchoolSpawnGroupData(AbstractSchoolingFish leader) { this.f_27551_ = leader; }
    }

    @Nullable private AbstractSchoolingFish leader;
    private int schoolSize = 1;

    protected AbstractSchoolingFish(EntityType<? extends AbstractSchoolingFish> type, Level level) {
        super(type, level);
    }

    public int m_6031_() { return 4; }
    public boolean m_27540_() { return leader != null && leader.m_6084_(); }

    public AbstractSchoolingFish m_27525_(AbstractSchoolingFish newLeader) {
        this.leader = newLeader;
        newLeader.schoolSize++;
        return newLeader;
    }

    public void m_27541_() {
        if (leader != null) leader.schoolSize--;
        leader = null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Minecraft leaves finding and following a leader to an AI goal; this stub does both here
        // every 20 server ticks, joining the first free fish of the same class within 8 blocks and
        // pathing to the leader past a squared distance of 6.
        if (m_9236_().f_46443_ || f_19797_ % 20 != 0) return;
        if (leader != null && !leader.m_6084_()) m_27541_();
        if (leader == null && schoolSize <= 1) {
            List<AbstractSchoolingFish> near = m_9236_().m_6443_(AbstractSchoolingFish.class, m_20191_().m_82400_(8.0),
                    f -> f != this && f.getClass() == getClass() && !f.m_27540_() && f.schoolSize < f.m_6031_());
            if (!near.isEmpty()) m_27525_(near.get(0));
        }
        if (m_27540_() && m_20280_(leader) > 6.0) m_21573_().m_5624_(leader, 1.0);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        super.m_6518_(level, difficulty, reason, data, tag);
        if (data instanceof SchoolSpawnGroupData school) {
            m_27525_(school.f_27551_);
            return data;
        }
        return new SchoolSpawnGroupData(this);
    }
}
