// Stand-in for Minecraft's DamageTypeTags: the damage_type tags this mod tests (members filled by the damage_type owners).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("is_fire"));
    public static final TagKey<DamageType> f_268524_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("is_projectile"));

    private DamageTypeTags() {
    }
}
