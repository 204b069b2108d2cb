// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fired on the mod bus per tab so mods can add entries.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(ItemStack stack) {
        if (stack.m_41619_()) throw new IllegalArgumentException("Cannot add an empty stack to a creative tab");
        entries.add(stack);
    }

    public void accept(ItemLike item) {
        accept(new ItemStack(item));
    }

    public void accept(Supplier<? extends ItemLike> item) {
        accept(item.get());
    }

    /** What listeners added, in order. */
    public List<ItemStack> getEntries() {
        // Gives a read-only list here, whereas Forge gives a mutable ordered map from each stack
        // to its tab visibility, which listeners can reorder and remove from.
        return Collections.unmodifiableList(entries);
    }
}
