// Stand-in for Minecraft's LootContextParams: the loot parameters this stand-in passes.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>(new ResourceLocation("origin"));
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>(new ResourceLocation("this_entity"));
}
