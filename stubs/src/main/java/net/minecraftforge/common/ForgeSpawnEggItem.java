// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type is resolved lazily; using it spawns the mob.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    /**
     * Extends Item and ignores both colors, where Forge's egg extends SpawnEggItem and keeps them
     * for tinting.
     */
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<? extends Mob> getType() {
        return typeSupplier.get();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos clicked = context.m_8083_();
        // Into the clicked block when it is open (water, grass), else onto the clicked face.
        BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.m_43719_());
        // Gives FAIL when nothing spawns, where Minecraft's spawn egg returns CONSUME either way.
        if (getType().m_262496_(server, pos, MobSpawnType.SPAWN_EGG) == null) return InteractionResult.FAIL;
        ItemStack stack = context.m_43722_();
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
