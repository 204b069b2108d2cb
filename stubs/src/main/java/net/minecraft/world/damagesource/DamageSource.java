// Stand-in for Minecraft's DamageSource: only what this mod calls, plain behaviour.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity causing, direct;

    /**
     * Takes the DamageType itself, where Minecraft takes a Holder of it.
     */
    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    @Nullable public Entity m_7639_() { return causing; }
    @Nullable public Entity m_7640_() { return direct; }
    public String m_19385_() { return type.f_268677_(); }
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type); }

    @Override
    public String toString() { return "DamageSource (" + type.f_268677_() + ")"; }
}
